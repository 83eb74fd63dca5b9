// Stand-in for the JPush SDK's cn.jpush.android.api.TagAliasCallback (that SDK is not served).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 means the alias and tags are set. */
    void gotResult(int code, String alias, Set<String> tags);
}
