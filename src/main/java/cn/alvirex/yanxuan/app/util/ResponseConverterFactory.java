package cn.alvirex.yanxuan.app.util;

import cn.alvirex.yanxuan.mvp.common.model.entity.BaseResponse;
import cn.alvirex.yanxuan.mvp.common.util.FailedHttpException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads BaseResponse bodies through the next converter (Gson) and turns a reply that is not a
 * success but carries a msg into a FailedHttpException with that msg. Other types are left to
 * the converters after it (null).
 */
public class ResponseConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof Class) || !BaseResponse.class.isAssignableFrom((Class<?>) type)) return null;
        Converter<ResponseBody, BaseResponse> next = retrofit.nextResponseBodyConverter(this, type, annotations);
        return body -> {
            BaseResponse response = next.convert(body);
            if (response != null && !response.isSuccess() && response.getMsg() != null)
                throw new FailedHttpException(response.getMsg(), 200);
            return response;
        };
    }
}
