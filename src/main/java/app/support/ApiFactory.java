/*
 * Builds the HTTP stack: an OkHttp client that retries failed connections and carries two
 * interceptors, and a Retrofit instance on it that maps JSON with Jackson and returns RxJava 2
 * types.
 */
package app.support;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApiFactory {
	public static OkHttpClient createClient(Interceptor requestInterceptor, Interceptor responseInterceptor) {
		// Application interceptors run in the order they are added, so the request interceptor
		// handles each call before the response interceptor does.
		return new OkHttpClient.Builder()
				.retryOnConnectionFailure(true)
				.addInterceptor(requestInterceptor)
				.addInterceptor(responseInterceptor)
				.build();
	}

	public static Retrofit createRetrofit(String apiUrl, OkHttpClient client) {
		// Retrofit rejects a base URL whose path does not end in a slash.
		return new Retrofit.Builder()
				.baseUrl(apiUrl)
				.client(client)
				.addConverterFactory(JacksonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
	}

}
