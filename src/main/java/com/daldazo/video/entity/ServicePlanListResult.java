/*
 * Response type whose data field carries the list of ServicePlan entries, left null if never set.
 */
package com.daldazo.video.entity;

import com.dalmeren.request.Result;

import java.util.List;

public class ServicePlanListResult extends Result {

    private List<ServicePlan> data;

    public List<ServicePlan> getData() {
        return data;
    }

    public void setData(List<ServicePlan> data) {
        this.data = data;
    }
}
