/*
 * Blends two ARGB colors for property animation. The RGB channels are converted to linear light
 * with exponent 2.2, interpolated, then re-encoded with exponent 1/2.2, while alpha is
 * interpolated directly. Both values must be Integer, otherwise the casts throw.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class GammaColorEvaluator implements TypeEvaluator {
    /**
     * Stateless, so one shared instance serves every animator.
     */
    public static final GammaColorEvaluator INSTANCE = new GammaColorEvaluator();

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        int color1 = (Integer) startValue;
        float startAlpha = (color1 >> 24 & 255) / 255.0F;
        int color2 = (Integer) endValue;
        float endAlpha = (color2 >> 24 & 255) / 255.0F;
        float startR = (float) Math.pow((color1 >> 16 & 255) / 255.0F, 2.2);
        float startG = (float) Math.pow((color1 >> 8 & 255) / 255.0F, 2.2);
        float startB = (float) Math.pow((color1 & 255) / 255.0F, 2.2);
        float endR = (float) Math.pow((color2 >> 16 & 255) / 255.0F, 2.2);
        float endG = (float) Math.pow((color2 >> 8 & 255) / 255.0F, 2.2);
        float endB = (float) Math.pow((color2 & 255) / 255.0F, 2.2);
        // Re-encoding brightens mid-points: at fraction 0.5 from black to white, 0.5^(1/2.2) ≈
        // 0.7297, giving 186, where a plain blend gives 128.
        float outR = (float) Math.pow((endR - startR) * fraction + startR, 0.45454545454545453);
        float outG = (float) Math.pow((endG - startG) * fraction + startG, 0.45454545454545453);
        float outB = (float) Math.pow((endB - startB) * fraction + startB, 0.45454545454545453);
        // Alpha 255 shifted by 24 sets the sign bit, which is expected for an ARGB int and is
        // OR-ed with the other channels unchanged.
        int outAlpha = Math.round(((endAlpha - startAlpha) * fraction + startAlpha) * 255.0F) << 24;
        int outR255 = Math.round(outR * 255.0F) << 16;
        int outG255 = Math.round(outG * 255.0F) << 8;
        int outB255 = Math.round(outB * 255.0F);
        return outAlpha | outR255 | outG255 | outB255;
    }
}
