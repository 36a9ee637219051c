package com.tnkfactory.ad;

/**
 * 광고 오류 코드
 */
public enum AdError {

    FAIL_NO_AD("No ad to show."),
    FAIL_NO_PLACEMENT_ID("The placement id is empty."),
    FAIL_DUP_LOAD("The ad is already loading or loaded."),
    FAIL_SYSTEM("A system error occurred while loading."),
    FAIL_CANCELED("No network is connected."),
    FAIL_DUP_SHOW("The ad has already been shown."),
    FAIL_SHOW_BEFORE_LOAD("show() was called before the ad loaded."),
    FAIL_FINISHED_ACTIVITY("The activity is finishing or too small for the ad."),
    FAIL_AD_FRAME("The ad frame could not be built.");

    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
