/*
 * Draws the in-game touch controls and overlays with OpenGL ES 1.0, using sprites built once in
 * the constructor from a texture table and positions scaled from a 480 by 320 layout. Each frame,
 * updateButtons picks the pressed or idle sprite for each button from TouchButton state, and draw
 * then renders them. draw also reads the game's paused flag: if not paused it draws a pause icon,
 * and if paused it draws a dimmed backdrop with a turning spinner whose angle spin advances. A
 * yes/no dialog is drawn on top only between showDialog and hideDialog.
 */
package com.norvero.irunner.core;

import com.melverio.game.input.TouchButton;
import com.melverio.game.opengl.Sprite;
import com.melverio.game.opengl.scale.ScaleDefaults;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.opengl.scale.UniformScaler;

import javax.microedition.khronos.opengles.GL10;

public class ControlOverlay {
    private Sprite yesSprite;
    private Sprite yesIdle;
    private Sprite yesPressed;
    private Sprite noSprite;
    private Sprite noIdle;
    private Sprite noPressed;
    private Sprite jumpSprite;
    private Sprite jumpIdle;
    private Sprite jumpPressed;
    private Sprite slideSprite;
    private Sprite slideIdle;
    private Sprite slidePressed;
    private Sprite pauseIcon;
    private Sprite dialogBackground;
    private Sprite spinnerBase;
    private Sprite spinnerArm;
    private Sprite dimBackground;
    private float spinAngle = 0;
    private float spinRadius;
    private float spinCenterX;
    private float spinCenterY;
    private boolean dialogVisible = false;
    private TextureTable textures;
    private float jumpX, jumpY;
    private float slideX, slideY;
    private float pauseX, pauseY;
    private float spinnerX, spinnerY;
    private float dialogX, dialogY;
    private float yesOffsetX, yesOffsetY;
    private float noOffsetX, noOffsetY;
    private GameWorld game;

    public ControlOverlay(GameWorld game, TextureTable textureTable) {
        this.game = game;
        textures = textureTable;
        jumpIdle = new Sprite(textures, 5, ScaleMode.FitScreen);
        jumpPressed = new Sprite(textures, 6, ScaleMode.FitScreen);
        slideIdle = new Sprite(textures, 8, ScaleMode.FitScreen);
        slidePressed = new Sprite(textures, 9, ScaleMode.FitScreen);
        pauseIcon = new Sprite(textures, 7, ScaleMode.KeepRatio);
        dialogBackground = new Sprite(textures, 28, ScaleMode.KeepRatio);
        yesIdle = new Sprite(textures, 29, ScaleMode.KeepRatio);
        yesPressed = new Sprite(textures, 30, ScaleMode.KeepRatio);
        noIdle = new Sprite(textures, 26, ScaleMode.KeepRatio);
        noPressed = new Sprite(textures, 27, ScaleMode.KeepRatio);
        yesSprite = yesIdle;
        noSprite = noIdle;
        spinnerBase = new Sprite(textures, 69, ScaleMode.KeepRatio);
        spinnerArm = new Sprite(textures, 70, ScaleMode.KeepRatio);
        dimBackground = new Sprite(textures, 71, ScaleMode.KeepRatio);
        // spinRadius is half the diagonal of a square of side equal to the base height, and the
        // centre is the middle of that square; for a height of 100, the radius is about 70.7 and
        // the centre is (50, 50).
        spinRadius = (float) (spinnerBase.getHeight() / Math.sqrt(2));
        spinCenterX = spinnerBase.getHeight() / 2.0f;
        spinCenterY = spinnerBase.getHeight() / 2.0f;
        jumpSprite = jumpIdle;
        slideSprite = slideIdle;
        UniformScaler scaler = ScaleDefaults.uniform;
        jumpX = 0;
        jumpY = 0;
        // Subtracting the sprite's own size from the scaled screen edge keeps it flush with that
        // edge. The slide button sits at the right and the pause icon at the top right.
        slideX = scaler.scaleWidth(480) - slideSprite.getWidth();
        slideY = 0;
        pauseX = scaler.scaleWidth(480) - pauseIcon.getWidth();
        pauseY = scaler.scale(320) - pauseIcon.getHeight();
        // (screen - sprite) / 2 centres the spinner and the dialog on the scaled screen.
        spinnerX = (scaler.scaleWidth(480) - spinnerBase.getWidth()) / 2;
        spinnerY = (scaler.scale(320) - spinnerBase.getHeight()) / 2;
        dialogX = (scaler.scaleWidth(480) - dialogBackground.getWidth()) / 2;
        dialogY = (scaler.scale(320) - dialogBackground.getHeight()) / 2;
        yesOffsetX = scaler.scale(15);
        yesOffsetY = scaler.scale(7);
        noOffsetX = scaler.scale(141);
        noOffsetY = yesOffsetY;
    }

    public void showDialog() {
        dialogVisible = true;
    }

    public void draw(GL10 gl) {
        if (!game.isPaused()) {
            gl.glPushMatrix();
            gl.glTranslatef(pauseX, pauseY, 0);
            pauseIcon.draw(gl);
            gl.glPopMatrix();
        } else {
            gl.glPushMatrix();
            // Alpha is set before each sprite, so the backdrop draws at half opacity and the
            // spinner base at 0.8.
            gl.glColor4f(1f, 1f, 1f, 0.5f);
            dimBackground.draw(gl);
            gl.glColor4f(1f, 1f, 1f, 0.8f);
            gl.glTranslatef(spinnerX, spinnerY, 0);
            spinnerBase.draw(gl);
            // The matrix stack does not save colour, so alpha is reset to 1 here; this keeps the
            // arm and every control drawn later fully opaque.
            gl.glColor4f(1f, 1f, 1f, 1f);
            // The arm's origin moves on a circle of radius spinRadius around the base's middle. At
            // angle 0 both terms are radius·cos45 = height/2, so the translation is (0, 0). With
            // the rotation that follows, a square arm of the base's height keeps its middle fixed
            // while it turns.
            gl.glTranslatef((float)(spinCenterX - spinRadius * Math.cos(Math.toRadians(spinAngle + 45))), (float)(spinCenterY - spinRadius * Math.sin(Math.toRadians(spinAngle + 45))), 0);
            gl.glRotatef(spinAngle, 0, 0, 1);
            spinnerArm.draw(gl);
            gl.glPopMatrix();
        }
        gl.glPushMatrix();
        // The jump button is drawn at the origin, and only the slide button is shifted, by slideX.
        jumpSprite.draw(gl);
        gl.glTranslatef(slideX, 0, 0);
        slideSprite.draw(gl);
        gl.glPopMatrix();
        if (dialogVisible) {
            gl.glPushMatrix();
            gl.glTranslatef(dialogX, dialogY, 0);
            dialogBackground.draw(gl);
            // This inner push makes the yes offset apply only to the yes button, so the no offset
            // below is measured from the dialog's corner.
            gl.glPushMatrix();
            gl.glTranslatef(yesOffsetX, yesOffsetY, 0);
            yesSprite.draw(gl);
            gl.glPopMatrix();
            gl.glTranslatef(noOffsetX, noOffsetY, 0);
            noSprite.draw(gl);
            gl.glPopMatrix();
        }
    }

    public void hideDialog() {
        dialogVisible = false;
    }

    public void spin() {
        // Each call turns the spinner by one degree, so its speed depends on how often this is
        // called.
        spinAngle += 1;
    }

    public void updateButtons() {
        // Each button's sprite is chosen on its own from the current press state. The dialog
        // sprites are updated even while the dialog is hidden.
        if (TouchButton.YesInConfirm.isPressed()) {
            yesSprite = yesPressed;
        } else {
            yesSprite = yesIdle;
        }
        if (TouchButton.NoInConfirm.isPressed()) {
            noSprite = noPressed;
        } else {
            noSprite = noIdle;
        }
        if (TouchButton.Slide.isPressed()) {
            slideSprite = slidePressed;
        } else {
            slideSprite = slideIdle;
        }
        if (TouchButton.Jump.isPressed()) {
            jumpSprite = jumpPressed;
        } else {
            jumpSprite = jumpIdle;
        }
    }
}
