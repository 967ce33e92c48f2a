/*
 * Reads the body of a failed Retrofit response into the app's Error object, using whichever
 * converter the given Retrofit instance has registered for that type.
 */
package app.support;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ErrorParser {
	private final Converter<ResponseBody, ralnotia.cubesoft.pl.ralnotia.model.dto.Error> converter;

	public ErrorParser(Retrofit retrofit) {
		// The converter is looked up once here and reused by every parseError call.
		converter = retrofit.responseBodyConverter(ralnotia.cubesoft.pl.ralnotia.model.dto.Error.class, new Annotation[0]);
	}

	public ralnotia.cubesoft.pl.ralnotia.model.dto.Error parseError(Response<?> response) throws IOException {
		// Any conversion failure reaches the caller as the converter's IOException.
		return converter.convert(response.errorBody());
	}
}
