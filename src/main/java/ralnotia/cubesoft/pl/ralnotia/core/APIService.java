/*
 * Declares the app's REST calls for accounts, promo codes, registration, user assets, playlists,
 * agreements and archives as a Retrofit interface. Retrofit builds the implementation and sends
 * each request only when the returned Observable is subscribed. Methods returning
 * Observable<Response<T>> hand back the whole HTTP response, so callers can read status codes and
 * error bodies. Methods returning the bare body type deliver only the parsed body and report
 * non-2xx statuses as errors.
 */
package ralnotia.cubesoft.pl.ralnotia.core;

import ralnotia.cubesoft.pl.ralnotia.model.dto.Account;
import ralnotia.cubesoft.pl.ralnotia.model.dto.AddPromoCodeRequest;
import ralnotia.cubesoft.pl.ralnotia.model.dto.Agreement;
import ralnotia.cubesoft.pl.ralnotia.model.dto.ChangePasswordRequest;
import ralnotia.cubesoft.pl.ralnotia.model.dto.CreatePlaylistRequest;
import ralnotia.cubesoft.pl.ralnotia.model.dto.CreatePlaylistResponse;
import ralnotia.cubesoft.pl.ralnotia.model.dto.GetArchiveResponse;
import ralnotia.cubesoft.pl.ralnotia.model.dto.GetArchivesResponse;
import ralnotia.cubesoft.pl.ralnotia.model.dto.GetAssetsResponse;
import ralnotia.cubesoft.pl.ralnotia.model.dto.GetPlaylistsResponse;
import ralnotia.cubesoft.pl.ralnotia.model.dto.LoginRequest;
import ralnotia.cubesoft.pl.ralnotia.model.dto.LogoutRequest;
import ralnotia.cubesoft.pl.ralnotia.model.dto.RegisterRequest;
import ralnotia.cubesoft.pl.ralnotia.model.dto.RegisterResponse;
import ralnotia.cubesoft.pl.ralnotia.model.dto.ResetPasswordRequest;
import ralnotia.cubesoft.pl.ralnotia.model.dto.ResetPasswordResponse;
import ralnotia.cubesoft.pl.ralnotia.model.dto.UpdatePlaylistRequest;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface APIService {
	/**
	 * Paths have no leading slash, so Retrofit resolves them relative to the base URL, including
	 * any path segment that URL ends with.
	 */
	@GET("account")
	Observable<Account> getAccount();

	/**
	 * Wrapped in Response so a rejected login arrives as an ordinary emission carrying its status
	 * code rather than as a stream error.
	 */
	@POST("account/login")
	Observable<Response<Account>> login(@Body LoginRequest loginRequest);

	@POST("account/logout")
	Observable<Response<Void>> logout(@Body LogoutRequest logoutRequest);

	@POST("promocode")
	Observable<Response<Void>> addPromoCode(@Body AddPromoCodeRequest promoCodeRequest);

	/**
	 * The long id is written into the URL in its decimal string form, e.g. 42 gives
	 * account/42/delete.
	 */
	@DELETE("account/{accountId}/delete")
	Observable<Response<Void>> deleteAccount(@Path("accountId") long id);

	@PUT("account/{accountId}/password")
	Observable<Response<Void>> changePassword(@Path("accountId") long accountId, @Body ChangePasswordRequest changePasswordRequest);

	@POST("account/password_reset")
	Observable<Response<ResetPasswordResponse>> resetPassword(@Body ResetPasswordRequest resetPasswordRequest);

	@POST("register")
	Observable<Response<RegisterResponse>> register(@Body RegisterRequest registerRequest);

	@GET("user/{user_id}/assets")
	Observable<GetAssetsResponse> getUserAssets(@Path("user_id") long userId);

	@GET("user/{user_id}/playlists")
	Observable<GetPlaylistsResponse> getUserPlaylists(@Path("user_id") long userId);

	@POST("playlist")
	Observable<Response<CreatePlaylistResponse>> createPlaylist(@Body CreatePlaylistRequest createPlaylistRequest);

	@PUT("playlist/{id}/file/{file_id}")
	Observable<Response<Void>> addFileToPlaylist(@Path("id") long playlistId, @Path("file_id") long fileId);

	@DELETE("playlist/{id}/file/{file_id}")
	Observable<Response<Void>> deleteFileFromPlaylist(@Path("id") long playlistId, @Path("file_id") long fileId);

	@PUT("playlist/{id}/group/{group_id}")
	Observable<Response<Void>> addGroupToPlaylist(@Path("id") long playlistId, @Path("group_id") long groupId);

	@DELETE("playlist/{id}/group/{group_id}")
	Observable<Response<Void>> deleteGroupFromPlaylist(@Path("id") long playlistId, @Path("group_id") long groupId);

	/**
	 * Returns the parsed list directly, so an HTTP failure surfaces through onError instead of as
	 * a status the caller can read.
	 */
	@GET("agreements")
	Observable<List<Agreement>> getAgreements();

	@PUT("playlist/{id}")
	Observable<Response<Void>> updatePlaylist(@Path("id") long playlistId, @Body UpdatePlaylistRequest playlistRequest);

	@DELETE("playlist/{id}")
	Observable<Void> deletePlaylist(@Path("id") long playlistId);

	@GET("user/{user_id}/archive")
	Observable<GetArchivesResponse> getArchives(@Path("user_id") long userId);

	@GET("archive/{id}")
	Observable<GetArchiveResponse> getArchive(@Path("id") long archiveId);
}
