/*
 * Decides whether two URL strings point at the same item by running a chain of string comparisons.
 * Each private matcher first checks that both strings contain decoded marker strings, then cuts a
 * key out of each string by marker positions and compares the keys. Any exception, such as a
 * marker missing from the original-case string, is printed and counted as no match. isMatch
 * reports true as soon as any matcher does. The object is a lazily created singleton whose only
 * field is the constant stripToken.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class LinkMatcher {
    private static LinkMatcher instance = null;

    /**
     * Decoded once per instance; matchStrippedSegment removes it from both URLs before cutting
     * keys.
     */
    private final String stripToken = StringDecoder.decode("");

    private LinkMatcher() {

    }

    public static LinkMatcher getInstance() {
        if (instance == null) {
            instance = new LinkMatcher();
        }

        return instance;
    }

    /**
     * The key runs from the first start marker up to, but not including, the last end marker. For
     * example, with the start marker at index 4 and the last end marker at 12, the key is
     * characters 4–11. A missing marker (index -1) or an end before the start throws, which is
     * caught and gives false.
     */
    private boolean matchMiddleSegment(Context context, String url1, String url2) {
        boolean ret = false;

        try {
            // contains checks the lower-cased string, but indexOf searches the original. A marker
            // present only in a different case therefore yields -1, and the cut throws.
            if (url1.toLowerCase().contains(StringDecoder.decode("")) && url2.toLowerCase().contains(StringDecoder.decode(""))) {
                String url1N = url1.substring(url1.indexOf(StringDecoder.decode("")), url1.lastIndexOf(StringDecoder.decode("")));
                String url2N = url2.substring(url2.indexOf(StringDecoder.decode("")), url2.lastIndexOf(StringDecoder.decode("")));
                if (url1N.equals(url2N)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * The key is everything from the last marker to the end, marker included; for a 30-character
     * URL with the marker at index 25, it is the last 5 characters.
     */
    private boolean matchLastSegment(Context context, String url1, String url2) {
        boolean ret = false;

        try {
            if (url1.toLowerCase().contains(StringDecoder.decode("")) && url2.toLowerCase().contains(StringDecoder.decode(""))) {
                String url1N = url1.substring(url1.lastIndexOf(StringDecoder.decode("")));
                String url2N = url2.substring(url2.lastIndexOf(StringDecoder.decode("")));
                if (url1N.equals(url2N)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * The key is the prefix before the last marker. For a marker at index 20, the first 20
     * characters are compared.
     */
    private boolean matchLeadingSegment(Context context, String url1, String url2) {
        boolean ret = false;

        try {
            if (url1.toLowerCase().contains(StringDecoder.decode("")) && url2.toLowerCase().contains(StringDecoder.decode(""))) {
                String url1N = url1.substring(0, url1.lastIndexOf(StringDecoder.decode("")));
                String url2N = url2.substring(0, url2.lastIndexOf(StringDecoder.decode("")));
                if (url1N.equals(url2N)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Same cut as matchMiddleSegment with its own markers. When both keys are empty because start
     * and end fall at the same index, they count as equal here.
     */
    private boolean matchMiddleSegmentB(Context context, String url1, String url2) {
        boolean ret = false;

        try {
            if (url1.toLowerCase().contains(StringDecoder.decode("")) && url2.toLowerCase().contains(StringDecoder.decode(""))) {
                String url1N = url1.substring(url1.indexOf(StringDecoder.decode("")), url1.lastIndexOf(StringDecoder.decode("")));
                String url2N = url2.substring(url2.indexOf(StringDecoder.decode("")), url2.lastIndexOf(StringDecoder.decode("")));
                if (url1N.equals(url2N)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Same cut as matchMiddleSegment with its own marker pair; two empty keys also count as a
     * match.
     */
    private boolean matchMiddleSegmentC(Context context, String url1, String url2) {
        boolean ret = false;

        try {
            if (url1.toLowerCase().contains(StringDecoder.decode("")) && url2.toLowerCase().contains(StringDecoder.decode(""))) {
                String url1N = url1.substring(url1.indexOf(StringDecoder.decode("")), url1.lastIndexOf(StringDecoder.decode("")));
                String url2N = url2.substring(url2.indexOf(StringDecoder.decode("")), url2.lastIndexOf(StringDecoder.decode("")));
                if (url1N.equals(url2N)) {
                    ret = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Unlike the other matchers, the marker checks here are case-sensitive, and empty keys are
     * rejected.
     */
    private boolean matchStrippedSegment(Context context, String url1, String url2) {
        boolean ret = false;

        try {
            if (url1.contains(stripToken) && url1.contains(StringDecoder.decode("")) && url2.contains(stripToken) && url2.contains(StringDecoder.decode(""))) {
                // The token is removed before the cut, so the marker positions come from the
                // cleaned string rather than the original.
                url1 = url1.replace(stripToken, StringDecoder.decode(""));
                String url1N = url1.substring(url1.indexOf(StringDecoder.decode("")), url1.lastIndexOf(StringDecoder.decode("")));
                url2 = url2.replace(stripToken, StringDecoder.decode(""));
                String url2N = url2.substring(url2.indexOf(StringDecoder.decode("")), url2.lastIndexOf(StringDecoder.decode("")));
                if (!TextUtils.isEmpty(url1N) && !TextUtils.isEmpty(url2N) && url1N.equals(url2N)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return ret;
    }

    /**
     * Same cut as matchMiddleSegment with its own marker pair.
     */
    private boolean matchMiddleSegmentD(Context context, String url1, String url2) {
        boolean ret = false;

        try {
            if (url1.toLowerCase().contains(StringDecoder.decode("")) && url2.toLowerCase().contains(StringDecoder.decode(""))) {
                String url1N = url1.substring(url1.indexOf(StringDecoder.decode("")), url1.lastIndexOf(StringDecoder.decode("")));
                String url2N = url2.substring(url2.indexOf(StringDecoder.decode("")), url2.lastIndexOf(StringDecoder.decode("")));
                if (url1N.equals(url2N)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    // The longer link must end with the shorter one minus its first eight characters.
    private boolean matchAfterEightChars(Context context, String url1, String url2) {
        boolean ret = false;

        try {
            if (url1.toLowerCase().contains(StringDecoder.decode("")) && url2.toLowerCase().contains(StringDecoder.decode(""))) {
                // The shorter string loses its first eight characters. For lengths 30 and 40, the
                // longer one must end with the shorter one's last 22. Equal lengths take the else
                // branch. A string under 8 characters makes substring throw, which gives false.
                if (url1.length() < url2.length()) {
                    ret = url2.endsWith(url1.substring(8));
                } else {
                    ret = url1.endsWith(url2.substring(8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Same cut as matchMiddleSegment with its own marker pair.
     */
    private boolean matchMiddleSegmentE(Context context, String url1, String url2) {
        boolean ret = false;

        try {
            if (url1.toLowerCase().contains(StringDecoder.decode("")) && url2.toLowerCase().contains(StringDecoder.decode(""))) {
                String url1N = url1.substring(url1.indexOf(StringDecoder.decode("")), url1.lastIndexOf(StringDecoder.decode("")));
                String url2N = url2.substring(url2.indexOf(StringDecoder.decode("")), url2.lastIndexOf(StringDecoder.decode("")));
                if (url1N.equals(url2N)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Compares the last segments first, and only on a mismatch compares the prefixes before the
     * last marker. An exception in the first step skips the second.
     */
    private boolean matchLastOrLeading(Context context, String url1, String url2) {
        boolean ret = false;

        try {
            if (url1.toLowerCase().contains(StringDecoder.decode("")) && url2.toLowerCase().contains(StringDecoder.decode(""))) {
                String url1N = url1.substring(url1.lastIndexOf(StringDecoder.decode("")));
                String url2N = url2.substring(url2.lastIndexOf(StringDecoder.decode("")));
                ret = url1N.equals(url2N);
            } else {
                ret = false;
            }

            if (!ret && url1.toLowerCase().contains(StringDecoder.decode("")) && url2.toLowerCase().contains(StringDecoder.decode(""))) {
                // Reassigning the parameters only affects this method. An empty prefix (marker at
                // index 0) is rejected below.
                url1 = url1.substring(0, url1.lastIndexOf(StringDecoder.decode("")));
                url2 = url2.substring(0, url2.lastIndexOf(StringDecoder.decode("")));
                if (!TextUtils.isEmpty(url1) && url1.equals(url2)) {
                    ret = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Same cut as matchMiddleSegment with its own marker pair.
     */
    private boolean matchMiddleSegmentF(Context context, String url1, String url2) {
        boolean ret = false;

        try {
            if (url1.toLowerCase().contains(StringDecoder.decode("")) && url2.toLowerCase().contains(StringDecoder.decode(""))) {
                String url1N = url1.substring(url1.indexOf(StringDecoder.decode("")), url1.lastIndexOf(StringDecoder.decode("")));
                String url2N = url2.substring(url2.indexOf(StringDecoder.decode("")), url2.lastIndexOf(StringDecoder.decode("")));
                if (url1N.equals(url2N)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Same prefix cut as matchLeadingSegment with its own marker. If the marker sits at index 0 in
     * both, the two empty prefixes match.
     */
    private boolean matchPrefixSegment(Context context, String url1, String url2) {
        boolean ret = false;

        try {
            if (url1.toLowerCase().contains(StringDecoder.decode("")) && url2.toLowerCase().contains(StringDecoder.decode(""))) {
                String url1N = url1.substring(0, url1.lastIndexOf(StringDecoder.decode("")));
                String url2N = url2.substring(0, url2.lastIndexOf(StringDecoder.decode("")));
                if (url1N.equals(url2N)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Tries two marker pairs in turn and returns on the first non-empty equal keys. An exception
     * in the first attempt skips the second.
     */
    private boolean matchNonEmptySegments(Context context, String url1, String url2) {
        boolean ret = false;

        try {
            if (url1.toLowerCase().contains(StringDecoder.decode("")) && url2.toLowerCase().contains(StringDecoder.decode(""))) {
                String url1N = url1.substring(url1.indexOf(StringDecoder.decode("")), url1.lastIndexOf(StringDecoder.decode("")));
                String url2N = url2.substring(url2.indexOf(StringDecoder.decode("")), url2.lastIndexOf(StringDecoder.decode("")));
                if (!TextUtils.isEmpty(url1N) && !TextUtils.isEmpty(url2N) && url1N.equals(url2N)) {
                    return true;
                }
            }

            if (url1.toLowerCase().contains(StringDecoder.decode("")) && url2.toLowerCase().contains(StringDecoder.decode(""))) {
                String url1N = url1.substring(url1.indexOf(StringDecoder.decode("")), url1.lastIndexOf(StringDecoder.decode("")));
                String url2N = url2.substring(url2.indexOf(StringDecoder.decode("")), url2.lastIndexOf(StringDecoder.decode("")));
                if (!TextUtils.isEmpty(url1N) && !TextUtils.isEmpty(url2N) && url1N.equals(url2N)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Same cut as matchMiddleSegment with its own marker pair.
     */
    private boolean matchMiddleSegmentG(Context context, String url1, String url2) {
        boolean ret = false;

        try {
            if (url1.toLowerCase().contains(StringDecoder.decode("")) && url2.toLowerCase().contains(StringDecoder.decode(""))) {
                String url1N = url1.substring(url1.indexOf(StringDecoder.decode("")), url1.lastIndexOf(StringDecoder.decode("")));
                String url2N = url2.substring(url2.indexOf(StringDecoder.decode("")), url2.lastIndexOf(StringDecoder.decode("")));
                if (url1N.equals(url2N)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public boolean isMatch(Context context, String url1, String url2) {
        // TextUtils.isEmpty is true for both null and "", so either one gives false before any
        // matcher runs.
        if (TextUtils.isEmpty(url1) || TextUtils.isEmpty(url2)) {
            return false;
        }

        // The matchers only read their inputs, so the order affects how many run and which stack
        // traces print, not the result.
        return matchStrippedSegment(context, url1, url2) ||
                matchPrefixSegment(context, url1, url2) ||
                matchMiddleSegmentB(context, url1, url2) ||
                matchMiddleSegmentG(context, url1, url2) ||
                matchMiddleSegmentF(context, url1, url2) ||
                matchMiddleSegmentC(context, url1, url2) ||
                matchMiddleSegment(context, url1, url2) ||
                matchLastOrLeading(context, url1, url2) ||
                matchMiddleSegmentD(context, url1, url2) ||
                matchLastSegment(context, url1, url2) ||
                matchLeadingSegment(context, url1, url2) ||
                matchNonEmptySegments(context, url1, url2) ||
                matchMiddleSegmentE(context, url1, url2) ||
                matchAfterEightChars(context, url1, url2);
    }
}
