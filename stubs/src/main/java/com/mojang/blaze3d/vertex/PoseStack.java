// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack: only what the mod calls (2D: z is ignored).
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<AffineTransform> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new AffineTransform()); }

    public void pushPose() { poses.push(new AffineTransform(poses.peek())); }
    public void popPose() { poses.pop(); }
    public void translate(float x, float y, float z) { poses.peek().translate(x, y); }
    public void scale(float x, float y, float z) { poses.peek().scale(x, y); }
    /**
     * Real PoseStack gives its pose by last() as a Pose, not an AffineTransform.
     */
    public AffineTransform transform() { return poses.peek(); }
}
