package com.v6.ui.attendee.detail;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.cyrozo.ixrodex.FeartureManager;
import com.cyrozo.ixrodex.entity.AttendeeItemVo;
import com.cyrozo.ixrodex.entity.CustomProfileVo;
import com.google.gson.Gson;
import com.ixrodex.AppConfig;
import com.ixrodex.attendees.source.entities.AttendeeEntity;
import com.ixrodex.attendees.source.remote.AttendeeApi;
import com.ixrodex.attendees.ui.recruiter_student.RecruiterStudentKt;
import com.ixrodex.user.source.entities.UserEntity;
import com.ixrodex.utils.GlobalHelper;
import com.v6.BaseViewModel;

import java.util.ArrayList;

/**
 * The attendee profile page (v6_page_attendee_profile): the attendee, whether their email may be
 * shown, and their customer profile once asked for.
 */
public class AttendeeVm extends BaseViewModel {
    public final ObservableField<AttendeeItemVo> attendee = new ObservableField<>();
    public final ObservableBoolean isShowEmail = new ObservableBoolean();
    public final ObservableField<ArrayList<CustomProfileVo>> mCustomProfileVo = new ObservableField<>();

    private final AttendeeApi api = new AttendeeApi();
    private final String attendeeId;
    private AttendeeEntity entity;

    public AttendeeVm(String attendeeId) {
        this.attendeeId = attendeeId;
    }

    @Override
    public void subscribe() {
        addDisposable(api.getAttendee(attendeeId).subscribe(it -> {
            entity = it;
            Gson gson = new Gson();
            AttendeeItemVo vo = gson.fromJson(gson.toJson(it), AttendeeItemVo.class);
            if (TextUtils.isEmpty(vo.name)) vo.name = (it.getFirstName() + " " + it.getLastName()).trim();
            isShowEmail.set(!it.isEmailDisappear() && it.getAllowEmail() && !TextUtils.isEmpty(it.getEmail()));
            attendee.set(vo);
        }, Throwable::printStackTrace));
    }

    public AttendeeEntity getEntity() {
        return entity;
    }

    /** Follows or unfollows the attendee; the page shows the new state once the server has it. */
    public void follow() {
        AttendeeItemVo vo = attendee.get();
        if (vo == null) return;
        addDisposable(api.follow(attendeeId, !vo.isFollow).subscribe(ok -> {
            vo.isFollow = !vo.isFollow;
            attendee.notifyChange();
        }, Throwable::printStackTrace));
    }

    /** Connects to or disconnects from the attendee. */
    public void connect() {
        AttendeeItemVo vo = attendee.get();
        if (vo == null) return;
        addDisposable(api.connect(attendeeId, !vo.isConnect).subscribe(ok -> {
            vo.isConnect = !vo.isConnect;
            attendee.notifyChange();
        }, Throwable::printStackTrace));
    }

    /** A recruiter in recruiter mode may view a student's resume. */
    public boolean isShowViewResume() {
        UserEntity user = GlobalHelper.INSTANCE.getUser();
        return user != null && RecruiterStudentKt.isRecruiter(user) && AppConfig.INSTANCE.getUseRecruiterMode();
    }

    /** The attendee's place is shown only where the meeting has the find-friend features. */
    public boolean isShowLocation() {
        return FeartureManager.isUseFindFriend();
    }

    /** One can connect to anyone but oneself. */
    public boolean isShowConnect() {
        UserEntity user = GlobalHelper.INSTANCE.getUser();
        return user == null || !attendeeId.equals(user.getUserId());
    }

    /** Fills mCustomProfileVo with the attendee's filled-in profile fields. */
    public void customerProfile() {
        if (entity == null) return;
        ArrayList<CustomProfileVo> list = new ArrayList<>();
        add(list, "Role", entity.getRole());
        add(list, "Industry", entity.getCompanyIndustry());
        add(list, "Company Size", entity.getCompanySize());
        add(list, "Location", entity.getLocation());
        add(list, "City", entity.getCity());
        add(list, "State", entity.getState());
        add(list, "Schools", entity.getSchools());
        add(list, "Skills", entity.getSkills());
        mCustomProfileVo.set(list);
    }

    private static void add(ArrayList<CustomProfileVo> list, String name, String value) {
        if (TextUtils.isEmpty(value)) return;
        CustomProfileVo vo = new CustomProfileVo();
        vo.name = name;
        vo.value = value;
        list.add(vo);
    }
}
