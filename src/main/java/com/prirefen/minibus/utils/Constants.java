package com.prirefen.minibus.utils;

public class Constants {

    /** The value SelectLanguageActivity stores under "selected_language" for English. */
    public static final String LANGUAGE_ENGLISH_LOCALE = "en";

    /** The one preferences file of the app. */
    public static final String SHARED_PREFERENCE = "SHARED_PREFERENCE";

    /** Intent extra: the phone number with its country code, handed to OtpVerificationActivity. */
    public static final String phoneNumber = "phoneNumber";
}
