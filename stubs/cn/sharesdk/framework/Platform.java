/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform: sign-in and share on one platform. No
 * platform app is asked: showUser signs in the user named by the system property "sharesdk.user"
 * (default "demo") with the user id NAME_user and the token token_NAME_user (e.g. QQ_demo and
 * token_QQ_demo), and a share always goes through. Outcomes reach the listener on the main looper.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    /** System property naming the user who signs in. */
    public static final String PROPERTY_USER = "sharesdk.user";
    static final String DEFAULT_USER = "demo";

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** ShareParams.setShareType: a link to a web page. */
    public static final int SHARE_WEBPAGE = 4;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;
    private HashMap<String, Object> mLastShared;

    /** What to share. */
    public static class ShareParams {
        private String mTitle;
        private String mTitleUrl;
        private String mText;
        private String mImageUrl;
        private String mUrl;
        private int mShareType;

        public void setTitle(String title) {
            mTitle = title;
        }

        /** Link of the title (QQ). */
        public void setTitleUrl(String titleUrl) {
            mTitleUrl = titleUrl;
        }

        public void setText(String text) {
            mText = text;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }

        /** Link of a web page share (WeChat). */
        public void setUrl(String url) {
            mUrl = url;
        }

        public void setShareType(int shareType) {
            mShareType = shareType;
        }
    }

    protected Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    /** Whether an account is signed in. */
    public boolean isAuthValid() {
        return mDb.isValid();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * Signs in (when not signed in) and reads the user's profile; account is ignored. Completes
     * with the profile (nickname, openid).
     */
    public void showUser(String account) {
        if (!mDb.isValid()) {
            String user = System.getProperty(PROPERTY_USER, DEFAULT_USER);
            mDb.putAccount(mName + "_" + user, "token_" + mName + "_" + user);
        }
        final HashMap<String, Object> profile = new HashMap<>();
        profile.put("nickname", System.getProperty(PROPERTY_USER, DEFAULT_USER));
        profile.put("openid", mDb.getUserId());
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onComplete(Platform.this, ACTION_USER_INFOR, profile);
                }
            }
        });
    }

    /** Shares; completes with what was shared, or fails without params. */
    public void share(final ShareParams params) {
        final HashMap<String, Object> shared = new HashMap<>();
        if (params != null) {
            shared.put("title", params.mTitle);
            shared.put("titleUrl", params.mTitleUrl);
            shared.put("text", params.mText);
            shared.put("imageUrl", params.mImageUrl);
            shared.put("url", params.mUrl);
            shared.put("shareType", params.mShareType);
            mLastShared = shared;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (params == null) {
                    mListener.onError(Platform.this, ACTION_SHARE,
                            new IllegalArgumentException("nothing to share"));
                } else {
                    mListener.onComplete(Platform.this, ACTION_SHARE, shared);
                }
            }
        });
    }

    /** Stand-in only: what the last share carried (the keys of onComplete's map), or null. */
    public HashMap<String, Object> getLastShared() {
        return mLastShared;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
