/*
 * Immutable carrier of one feedback submission. The constructor stores all seven strings as given,
 * with no checks or defaults, and the class never reads them back.
 */
package com.prirefen.minibus.model.feedback;

/** The body of a feedback post; the field names are the JSON keys. */
public class FeedbackModel {

    private final String name;
    private final String email;
    private final String contactNo;
    private final String feedbackType;
    private final String dateTime;
    private final String route;
    private final String details;

    public FeedbackModel(String name, String email, String contactNo, String feedbackType, String dateTime,
                         String route, String details) {
        this.name = name;
        this.email = email;
        this.contactNo = contactNo;
        this.feedbackType = feedbackType;
        this.dateTime = dateTime;
        this.route = route;
        this.details = details;
    }
}
