/*
 * Static binding adapters that layouts reach through the attribute names in the annotations. Two
 * adapters turn a user or an attendee into an avatar of name parts and an image URL through
 * AvatarViewKt.bindAvatar and AppConfig.getImageUrl. One adapter loads a URL with Glide and
 * rounded corners, and one hands a list to the list's adapter.
 */
package com.v6.ui;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cyrozo.ixrodex.entity.AttendeeItemVo;
import com.cyrozo.ixrodex.greendao.User;
import com.ixrodex.AppConfig;
import com.ixrodex.widget.AvatarView;
import com.ixrodex.widget.AvatarViewKt;
import com.v6.ui.home.tab2.AttendeeAdapter;
import com.v6.widget.recyclerView.IRecyclerView;

import java.util.ArrayList;

/**
 * Binding adapters of the v6 layouts: avatars, rounded images and the attendee list.
 */
public class DataBinder {

    @BindingAdapter("userImage")
    public static void userImage(AvatarView view, User user) {
        // A null user returns without touching the view, so the view keeps whatever avatar it
        // showed before.
        if (user == null) {
            return;
        }
        AvatarViewKt.bindAvatar(view, String.valueOf(user.getFirstName()), String.valueOf(user.getLastName()), AppConfig.INSTANCE.getImageUrl(user.getImage()));
    }

    @BindingAdapter("attendeeImage")
    public static void attendeeImage(AvatarView view, AttendeeItemVo attendee) {
        if (attendee == null) {
            return;
        }
        // The name is trimmed first so leading spaces don't leave an empty first part.
        String name = attendee.name == null ? "" : attendee.name.trim();
        // It splits at the first space: "Ana Maria Lopez" gives first "Ana" and last "Maria
        // Lopez", while "Ana" gives first "Ana" and an empty last.
        int space = name.indexOf(' ');
        String first = space < 0 ? name : name.substring(0, space);
        String last = space < 0 ? "" : name.substring(space + 1);
        AvatarViewKt.bindAvatar(view, first, last, AppConfig.INSTANCE.getImageUrl(attendee.image));
    }

    @BindingAdapter("roundedCornerImage")
    public static void setRoundedCornerImage(ImageView view, String url) {
        // Converts 8dp to pixels. At density 2.75 that is round(22.0) = 22 px.
        int radius = Math.round(8 * view.getResources().getDisplayMetrics().density);
        Glide.with(view).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(view);
    }

    @BindingAdapter("attendees")
    public static void bindAttendees(IRecyclerView view, ArrayList<AttendeeItemVo> attendees) {
        // Only an AttendeeAdapter receives the list; any other adapter, or none, leaves it unused.
        RecyclerView.Adapter<?> adapter = view.getIAdapter();
        if (adapter instanceof AttendeeAdapter) {
            ((AttendeeAdapter) adapter).setData(attendees);
        }
    }
}
