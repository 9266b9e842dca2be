package com.obvivik.core.net;

public enum HttpMethod {
    GET, POST
}
