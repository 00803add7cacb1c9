package cn.dradaria.sdk.activity.lua;

/**
 * WebViewClient for the stub web dialog; it behaves as the full-screen page's client.
 */
class StubWebViewDialogClient extends StubWebViewClient {

    StubWebViewDialogClient(StubWebViewDialogActivity activity) {
        super(activity);
    }
}
