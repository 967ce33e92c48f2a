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

import io.reactivex.l_2;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface APIService {
	@GET("account")
	l_2<Account> getAccount();

	/**
	 * Wrapped in Response so the caller can read the HTTP status and headers as well as the
	 * decoded Account.
	 */
	@POST("account/login")
	l_2<Response<Account>> login(@Body LoginRequest loginRequest);

	@POST("account/logout")
	l_2<Response<Void>> logout(@Body LogoutRequest logoutRequest);

	/**
	 * Methods returning Response<Void> report only the status code, because no body is decoded.
	 */
	@POST("promocode")
	l_2<Response<Void>> addPromoCode(@Body AddPromoCodeRequest promoCodeRequest);

	@DELETE("account/{accountId}/delete")
	l_2<Response<Void>> deleteAccount(@Path("accountId") long id);

	@PUT("account/{accountId}/password")
	l_2<Response<Void>> changePassword(@Path("accountId") long userId, @Body ChangePasswordRequest changePasswordRequest);

	@POST("account/password_reset")
	l_2<Response<ResetPasswordResponse>> resetPassword(@Body ResetPasswordRequest resetPasswordRequest);

	@POST("register")
	l_2<Response<RegisterResponse>> register(@Body RegisterRequest registerRequest);

	@GET("user/{user_id}/assets")
	l_2<GetAssetsResponse> getUserAssets(@Path("user_id") long userId);

	@GET("user/{user_id}/playlists")
	l_2<GetPlaylistsResponse> getUserPlaylists(@Path("user_id") long userId);

	@POST("playlist")
	l_2<Response<CreatePlaylistResponse>> createPlaylist(@Body CreatePlaylistRequest createPlaylistRequest);

	@PUT("playlist/{id}/file/{file_id}")
	l_2<Response<Void>> addFileToPlaylist(@Path("id") long playlistId, @Path("file_id") long fileId);

	@DELETE("playlist/{id}/file/{file_id}")
	l_2<Response<Void>> deleteFileFromPlaylist(@Path("id") long playlistId, @Path("file_id") long fileId);

	@PUT("playlist/{id}/group/{group_id}")
	l_2<Response<Void>> addGroupToPlaylist(@Path("id") long playlistId, @Path("group_id") long groupId);

	@DELETE("playlist/{id}/group/{group_id}")
	l_2<Response<Void>> deleteGroupFromPlaylist(@Path("id") long playlistId, @Path("group_id") long groupId);

	@GET("agreements")
	l_2<List<Agreement>> getAgreements();

	@PUT("playlist/{id}")
	l_2<Response<Void>> updatePlaylist(@Path("id") long playlistId, @Body UpdatePlaylistRequest playlistRequest);

	/**
	 * Unlike the other playlist calls, this result is not wrapped in Response.
	 */
	@DELETE("playlist/{id}")
	l_2<Void> deletePlaylist(@Path("id") long playlistId);

	@GET("user/{user_id}/archive")
	l_2<GetArchivesResponse> getArchives(@Path("user_id") long userId);

	@GET("archive/{id}")
	l_2<GetArchiveResponse> getArchive(@Path("id") long archiveId);
}
