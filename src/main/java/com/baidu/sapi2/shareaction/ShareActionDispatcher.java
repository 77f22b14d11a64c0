package com.baidu.sapi2.shareaction;

import com.baidu.sapi2.share.ShareEvent;
import com.baidu.sapi2.share.ShareEventListener;

/*
*  Package Private
* */
final class ShareActionDispatcher implements ShareEventListener {

    final ShareLoginManager owner;

    ShareActionDispatcher(ShareLoginManager shareLoginManager) {
        owner = shareLoginManager;
    }

    @Override
    public final void onShareEvent(ShareEvent ev) {

        final String action = ev.action;
        // Events whose action fails the validity check are dropped here, so none of the owner's
        // handlers run for them.
        if (!TextUtils2.isValidAction(action)) {
            return;
        }

        // Matching is by exact string; a valid action not listed below is ignored.
        if ("baidu.share.action.ACTION_LOGIN".equals(action)) {
            ShareLoginManager.onLogin(owner, ev);
        } else if ("baidu.share.action.ACTION_LOGOUT".equals(action)) {
            ShareLoginManager.onLogout(owner, ev);
        } else if ("baidu.share.action.ACTION_LOGIN_SYNC".equals(action)) {
            ShareLoginManager.onLoginSync(owner, ev);
        } else if ("baidu.share.action.ACTION_LOGIN_SYNC_REPLY".equals(action)) {
            ShareLoginManager.onLoginSyncReply(owner, ev);
        }
    }
}
