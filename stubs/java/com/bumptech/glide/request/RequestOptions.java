// Stand-in for com.bumptech.glide.request.RequestOptions (Glide 4.x)
package com.bumptech.glide.request;

/** Options built apart from a request and applied to it with RequestBuilder.apply(options). */
public class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
