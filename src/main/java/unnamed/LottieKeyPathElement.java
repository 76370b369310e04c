/*
 * Marker interface that adds nothing to Lottie's KeyPathElementContent.
 */
package unnamed;

public interface LottieKeyPathElement extends com.airbnb.lottie.animation.content.KeyPathElementContent {
}
