package com.dalmeren.request;

/**
 * A request body object; its toString gives the JSON that is sent.
 */
public interface ReqParamBody {
}
