/*
 * Animates the shatter effect: summon creates one moving piece per shard in ShatteredMesh with a
 * random upward kick, and draw, called once per frame, advances each piece under gravity and
 * paints it twice, a black copy offset as a shadow and then the textured piece. A cuboid and a
 * texture must be set before pieces appear. Frame time comes from a monotonic clock, and pieces
 * are discarded once 3 seconds have passed since the last summon.
 */
package net.lanbevel.api.gui.elements.button.shop;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Vector2f;

import lombok.Data;
import net.lanbevel.api.graphics.IDrawHelper;
import net.lanbevel.api.graphics.IGLUtil;
import net.lanbevel.api.graphics.ResourceLocation;
import net.lanbevel.api.graphics.TessellatorBuffer;
import net.lanbevel.api.graphics.VertexFormat;
import net.lanbevel.mod.MysteryInstances;
import net.lanbevel.mod.util.Cuboid;
import org.lwjgl.opengl.GL11;

public class ShatteredMeshPhysics {
    private static final IDrawHelper DRAW_HELPER = MysteryInstances.getInstance().getDrawHelper();
    private static final IGLUtil GL_UTIL = MysteryInstances.getInstance().getGlUtil();

    private ResourceLocation texture;
    private Cuboid cuboid;
    private List<Element> elements = new ArrayList<>();
    /**
     * Stays null until the first draw, which then assumes a previous frame 16 ms earlier.
     */
    private Double lastDraw = null;
    /**
     * Time of the last summon in milliseconds; at 0, the first draw clears the empty list at once.
     */
    private double lastSummon = 0;

    public void draw() {
        double now = now();
        if (this.lastDraw == null) this.lastDraw = now - 16;

        // Frame time in seconds, e.g. 16.7 ms between frames gives delta 0.0167.
        double delta = (now - this.lastDraw) / 1000.0;
        this.lastDraw = now;

        // Timing is updated before the cuboid check, so the time since the last summon is measured
        // even while no cuboid is set.
        if (now - lastSummon > 3000) {
            this.elements.clear();
        }

        if (cuboid == null) return;
        // A copy of the cuboid built with moveAbsolute(5, 5); drawn first, so the textured piece
        // covers it.
        Cuboid shadowCuboid = Cuboid.builder().copy(cuboid).moveAbsolute(5, 5).build();

        for (Element element : elements) {
            // Each piece moves once per frame, before both passes, so the shadow and the piece
            // share the same position.
            element.update((float) delta);
            element.draw(shadowCuboid, new ResourceLocation("lanbevel:textures/loginstreak/black_bar.png"));
            element.draw(cuboid, this.texture);
        }
    }

    public void summon() {
        this.elements.clear();
        for (Vector2f[] vertices : ShatteredMesh.VERTICES) {
            Element element = new Element(vertices);
            float force = 150;
            // Horizontal and vertical speeds are drawn in [-150, 150); the vertical one is then
            // shifted by -300 to [-450, -150), opposite to the +1000 gravity added in update.
            element.velocity.x = (float) ((Math.random() * 2 - 1) * force);
            element.velocity.y = (float) ((Math.random() * 2 - 1) * force);
            element.velocity.y += -300;

            this.elements.add(element);
        }
        lastSummon = now();
    }

    /**
     * Milliseconds from System.nanoTime, which is monotonic, so wall-clock changes do not distort
     * delta.
     */
    private double now() {
        return System.nanoTime() / 1e6;
    }

    public void setTexture(ResourceLocation texture) {
        this.texture = texture;
    }

    public void setCuboid(Cuboid cuboid) {
        this.cuboid = cuboid;
    }

    public double getLastSummon() {
        return this.lastSummon;
    }

    @Data
    private static class Element {
        private Vector2f[] vertices;
        private Vector2f position;
        private Vector2f velocity;

        public Element(Vector2f[] vertices) {
            this.vertices = vertices;
            this.position = new Vector2f(0, 0);
            this.velocity = new Vector2f(0, 0);
        }

        /**
         * Velocity is updated before position, e.g. with delta 0.016 a piece at vy -300 becomes
         * -284 and then moves -4.544 in y.
         */
        public void update(float deltaTime) {
            float gravity = 1000;
            this.velocity.y += gravity * deltaTime;

            this.position.x += this.velocity.x * deltaTime;
            this.position.y += this.velocity.y * deltaTime;
        }

        public void draw(Cuboid cuboid, ResourceLocation texture) {
            GL_UTIL.preRender();
            // Translation to the cuboid's top-left corner plus the piece offset, followed by
            // scaling by width and height, maps a unit vertex such as (0.5, 1) to the middle of
            // the bottom edge.
            GL_UTIL.translate(cuboid.left() + this.position.x, cuboid.top() + this.position.y, 0);
            GL_UTIL.scale(cuboid.width(), cuboid.height(), 0);
            GL_UTIL.enableTexture2D();
            DRAW_HELPER.bindTexture(texture);

            TessellatorBuffer worldrenderer = TessellatorBuffer.create();
            // Each shard outline is drawn as one filled polygon.
            worldrenderer.begin(GL11.GL_POLYGON, VertexFormat.POSITION_TEX);
            for (Vector2f vertex : this.vertices) {
                // Position and texture coordinate are the same unit value, so the piece keeps its
                // own part of the texture while it moves.
                worldrenderer.pos(vertex.x, vertex.y, 0.00).tex(vertex.x, vertex.y).endVertex();
            }
            worldrenderer.draw();
            GL_UTIL.postRender();
        }
    }
}
