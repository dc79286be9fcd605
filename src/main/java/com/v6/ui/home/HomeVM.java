package com.v6.ui.home;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixrodex.AppConfig;
import com.ixrodex.notifications.source.NotificationsSource;
import com.v6.ui.TitleVM;
import com.v6.utils.CXGlobalTools;
import com.cyrozo.ixrodex.greendao.User;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The community home's title bar: the current user's avatar, the tab titles and the title mode;
 * deletes all notifications for the notifications tab.
 */
public class HomeVM extends TitleVM {

    /** The title mode of the notifications tab: 4 shows the "more" (delete all) button. */
    public int notificationTitleStatus = 4;

    public static ViewModelProvider.Factory factory(HomeActivity activity) {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new HomeVM();
            }
        };
    }

    @Override
    public void subscribe() {
        applyUserInfoCount();
    }

    /** Reads the current user again, so the title avatar shows the latest picture. */
    public void applyUserInfoCount() {
        User user = CXGlobalTools.INSTANCE.getCurrentUser();
        String image = user == null || user.getImage() == null ? "" : user.getImage();
        avatarUrl.set(AppConfig.INSTANCE.getImageUrl(image));
        // the same url again would not notify the title bar
        avatarUrl.notifyChange();
    }

    public void deleteAllNotification() {
        addDisposable(NotificationsSource.INSTANCE.clear()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> {
                }, Throwable::printStackTrace));
    }
}
