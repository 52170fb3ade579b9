/*
 * Unwraps an ApiResponse inside an RxJava chain: code 200 yields its data, and any other code
 * becomes an ApiException that reaches onError.
 */
package com.lanbebex.abouttoplay.api.util;

import io.reactivex.functions.Function;

/**
 * 接口返回结果的转化
 * @param <T>
 */
public class ApiResultConverter<T> implements Function<ApiResponse<T>, T> {

    @Override
    public T apply(ApiResponse<T> pZResponse) throws Exception {
        if (pZResponse.getCode() == 200) return pZResponse.getData();
        throw new ApiException(pZResponse.getCode(), pZResponse.getMessage());
    }

}
