/*
 * Registers an adjunct account name for a game id. execute stores the id and name, turns off the
 * progress overlay and sends a type-2, version-3 packet. onResponse checks the packet and reads
 * its status. On status 0, handleResult parses Result and, on success, replaces any cached adjunct
 * entry for that game id with a new one in both of the account's lists. Every outcome is logged to
 * ReYunStatistics and passed to dispatchResult.
 */
package cn.dradaria.sdk.account2;

import android.content.Context;

import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.account.AdjunctMarkName;
import cn.dradaria.sdk.net.BufferData;
import cn.dradaria.sdk.net2.PacketReader;
import cn.dradaria.sdk.stats.ReYunStatistics;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.Logger2;

import java.util.HashMap;
import java.util.List;

public class CreateAdjunctRequest extends BaseRequest<Void> {

    private String gameId;
    private String gameName;

    public CreateAdjunctRequest(Context context, String appKey) {
        super(context, (byte) 2, (short) 3, appKey);
    }

    /**
     * Returns the request id from RequestManager. The result arrives later on resultCallback.
     */
    public int execute(String paramID, String markName, ResultCallback<Void> resultCallback) {
        gameId = paramID;
        gameName = markName;
        callback = resultCallback;
        // No overlay for this request; dispatchResult re-enables it for the next request once this
        // one finishes.
        startProgress = false;
        return sendRequest();
    }

    @Override
    protected String getAction() {
        // Null action, so error reports to ResponseUtil carry no action name.
        return null;
    }

    @Override
    protected void onResponse(int requestId) {
        // The buffer is read before cancelRequest removes its map entry.
        BufferData data = pendingRequests.get(requestId);
        cancelRequest();
        int responseCode;
        if (data.getByteBuffer() != null && data.getByteBuffer().length > 0) {
            this.response = new PacketReader(data.getByteBuffer());
            if (!response.isVerified()) {
                dispatchResult(response, -106, null);
                ReYunStatistics.logEventWithCode(context, "createAdjunct", appKey, -106);
                return;
            }
            // The packet's own id field serves as the status code, with 0 meaning the server
            // accepted the request.
            responseCode = response.getRequestId();

            // Only status 0 gets extra handling. The inner break just leaves the switch, so every
            // status reaches the logging and dispatch below.
            switch (responseCode) {
                case 0:
                    responseCode = handleResult();
                    if (responseCode != 0) {
                        break;
                    }
            }
            ReYunStatistics.logEventWithCode(context, "createAdjunct", appKey, responseCode);
            dispatchResult(response, responseCode, null);
        } else {
            // No bytes came back. response may still be null or hold an earlier packet, and
            // dispatchResult skips JSON parsing when it is null.
            dispatchResult(response, -106, null);
            ReYunStatistics.logEventWithCode(context, "createAdjunct", appKey, -106);
        }
    }

    @Override
    protected HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("game_id", gameId);
        params.put("name", gameName);
        Logger2.debug(tag, "Set request parameters：" + params.toString());
        return params;
    }

    /**
     * A missing Result counts as 0 (success); a non-numeric one gives 2001. For example, "1005" is
     * returned as-is and the cached lists are left untouched.
     */
    protected int handleResult() {
        Logger2.debug(tag, "response: " + response);
        String returnVal = response.getStringValue("Result", desKey);
        int responseCode = 0;
        try {
            if (returnVal != null) {
                responseCode = Integer.parseInt(returnVal);
            }
        } catch (Exception ignored) {
            responseCode = 2001;
        }

        if (responseCode != 0) {
            return responseCode;
        }
        AccountRelativeInfo accountBean = AccountManager.getInstance().getAccountInfo(appKey);
        List<AdjunctMarkName> adjunctList = accountBean.getAdjunctAccountList();
        List<AdjunctMarkName> markNameList = accountBean.getValidAdjunctAccountList();

        // Removes the first existing entry with the same game id from both lists, so creating
        // again for a game replaces the entry instead of duplicating it.
        for (int i = 0; i < adjunctList.size(); i++) {
            AdjunctMarkName info = adjunctList.get(i);
            if (info.getGameId().equals(gameId)) {
                adjunctList.remove(info);
                markNameList.remove(info);
                break;
            }
        }

        // The new entry is appended at the end of both lists.
        AdjunctMarkName adjunctInfo = new AdjunctMarkName(gameName, false, gameId, true);
        adjunctList.add(adjunctInfo);
        markNameList.add(adjunctInfo);
        return responseCode;
    }

}
