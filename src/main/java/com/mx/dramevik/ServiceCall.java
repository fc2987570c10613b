/*
 * Holds three separate contact strings for customer service, support and complaints. Setting one
 * leaves the others unchanged, and each stays null until set. Nothing here checks their format.
 */
package com.mx.dramevik;

public class ServiceCall {
    private String customerServiceCall;
    private String supportCall;
    private String complaintCall;

    public String getCustomerServiceCall() {
        return customerServiceCall;
    }

    public void setCustomerServiceCall(String customerServiceCall) {
        this.customerServiceCall = customerServiceCall;
    }

    public String getSupportCall() {
        return supportCall;
    }

    public void setSupportCall(String supportCall) {
        this.supportCall = supportCall;
    }

    public String getComplaintCall() {
        return complaintCall;
    }

    public void setComplaintCall(String complaintCall) {
        this.complaintCall = complaintCall;
    }
}
