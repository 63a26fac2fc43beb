package unnamed;

public final class RepeatableAnimation implements Animation {

    public final AnimationConfig config;
    public final Easing interpolator;

    public RepeatableAnimation(final AnimationConfig config, final Easing interpolator) {
        this.config = config;
        this.interpolator = interpolator;
        // A zero duration is rejected here, so createAnimation never sees one. The error is
        // reported before the throw.
        if (config.duration == 0) {
            Errors.report("Animation to be infinitely repeated cannot have a 0-duration");
            throw null;
        }
    }

    @Override
    public AnimationState createAnimation(AnimationContext context) {
        Timeline timeline = new Timeline(config.duration, config.curve);
        AnimationAnimator animation = new AnimationAnimator();
        animation.timeline = timeline;
        animation.interpolator = interpolator;
        // milliseconds to nanoseconds
        animation.duration = timeline.repeatCount * 1000000L;
        animation.startMillis = 0L;
        return animation;
    }

    @Override
    public boolean equals(Object object) {
        // config compares by value but interpolator by identity, so two instances holding equal
        // but distinct Easing objects are unequal.
        if (!(object instanceof RepeatableAnimation)) return false;
        RepeatableAnimation that = (RepeatableAnimation) object;
        return that.config.equals(config) && that.interpolator == interpolator;
    }

    @Override
    public int hashCode() {
        int hash = config.hashCode();
        hash = 31 * hash + interpolator.hashCode();
        return 31 * hash;
    }
}
