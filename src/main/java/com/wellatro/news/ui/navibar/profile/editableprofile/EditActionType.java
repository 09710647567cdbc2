/*
 * Source-only annotation whose String constants name the profile edit actions, from nickname to a
 * camera-taken profile image. DEFAULT is the no-action value, and the annotation itself leaves
 * nothing at runtime.
 */
package com.wellatro.news.ui.navibar.profile.editableprofile;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EditActionType {
    String DEFAULT = "nothing";
    String NICKNAME = "EditNickname";
    String GENDER = "EditGender";
    String BIRTHDAY = "EditBirthDay";
    String CITY = "EditCity";
    String INTRODUCTION = "EditIntroduction";
    String PIC_PROFILEIMG = "PicEditProfileImg";
    String CAMERA_PROFILEIMG = "CameraEditProfileImg";
}
