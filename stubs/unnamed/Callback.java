package unnamed;

import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

/** Stand-in for the Twitter SDK's request callback (not served by any registry): a reply or a failure. */
public abstract class Callback<T> {
    public abstract void a(Result<T> result);

    public abstract void a(TwitterException exception);
}
