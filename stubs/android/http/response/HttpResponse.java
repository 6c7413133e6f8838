// Stand-in for the video-link SDK's android.http.response.HttpResponse (not an Android SDK class):
// a response of the SDK's REST client.
package android.http.response;

public class HttpResponse {
}
