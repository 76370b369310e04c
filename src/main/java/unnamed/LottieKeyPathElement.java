package unnamed;

public interface LottieKeyPathElement extends com.airbnb.lottie.model.e, Content {
}
