/*
 * Keeps up to 60 pickup items in parallel ring arrays, fills them with shaped runs of random
 * items, draws them scrolled by the world distance and scores those the runner touches.
 * spawnPattern writes an x, a height and a random type into the slot at itemIndex, then advances
 * itemIndex modulo 60, so once the ring wraps it overwrites the oldest slot. Each update ages the
 * fade timers, drops items left 50 units behind game.distance, and scores any item that overlaps
 * runner.bounds while game.state is 0. draw renders each slot by its type and fades a star where
 * an item was taken. Type 0 marks an empty slot, 1 is food, 3 is bonus and 20 to 23 are the four
 * gifts.
 */
package com.norvero.irunner.core;

import com.norvero.irunner.GameActivity;
import com.melverio.game.opengl.Sprite;
import com.melverio.game.opengl.scale.ScaleMode;
import com.melverio.game.sound.Sound;

import javax.microedition.khronos.opengles.GL10;

/**
 * 道具生成和控制类。
 */
public class ItemSpawner {

    /**
     * World x of each slot's left edge. positions, heights, types and timers are parallel arrays
     * indexed by slot, and every loop here uses positions.length as its bound, so all four must
     * keep the same length of 60.
     */
    private float[] positions = new float[40 + 20];
    private float[] heights = new float[60];
    /**
     * Slot contents: 0 empty, 1 food, 3 bonus, 20 to 23 gifts. Setting a slot to 0 removes its
     * item and lets that slot's star fade show in draw.
     */
    private int[] types = new int[60];
    /**
     * Countdown set to 200 when an item is taken and reduced by game.getFrameTime() on each
     * update. While it is positive on an empty slot, draw shows the fading star.
     */
    private int[] timers = new int[60];
    /**
     * Next slot to write. It wraps to 0 after 59, so the 61st item spawned replaces slot 0,
     * whatever that slot still holds.
     */
    private int itemIndex = 0;
    /**
     * Set to 1 after a gift spawns. The next item position is then skipped once, whether it falls
     * in the same pattern or the following one, which leaves a gap after every gift.
     */
    private int space = 0;
    private GameWorld game;
    private TextureTable textures;
    private Runner runner;
    private Sprite itemFood;
    private Sprite itemBonus;
    private Sprite clothSprite;
    private Sprite gloveSprite;
    private Sprite hatSprite;
    private Sprite shoeSprite;
    private Sprite foodStarSprite;
    private Sprite cellSprite;
    private float itemSpan;
    private float startY;
    private float offsetY;
    private float starOffsetX;

    public ItemSpawner(GameWorld game, TextureTable textures, Runner runner) {
        this.game = game;
        this.textures = textures;
        this.runner = runner;
        // The bound is positions.length but the loop writes types and timers, which only works
        // while all the arrays share that length.
        for (int i = 0; i < positions.length; i++) {
            types[i] = 0;
            timers[i] = 0;
        }

        itemFood = new Sprite(textures, 93, ScaleMode.KeepRatio);
        itemBonus = new Sprite(textures, 67, ScaleMode.KeepRatio);
        clothSprite = new Sprite(textures, 11, ScaleMode.KeepRatio);
        gloveSprite = new Sprite(textures, 37, ScaleMode.KeepRatio);
        hatSprite = new Sprite(textures, 39, ScaleMode.KeepRatio);
        shoeSprite = new Sprite(textures, 106, ScaleMode.KeepRatio);
        foodStarSprite = new Sprite(textures, 36, ScaleMode.KeepRatio);
        cellSprite = new Sprite(textures, 56, ScaleMode.KeepRatio);
        // There are five item spans per cell sprite width. Four-item patterns space by 1.25 spans, so
        // their last item lands at 3.75 spans, close to the 4 spans of five-item patterns.
        itemSpan = cellSprite.getWidth() / 5.0f;
        // With h as the cell sprite height, the base row sits at 1.2h and each offsetY step is 0.4h.
        startY = cellSprite.getHeight() * 1.2f;
        offsetY = cellSprite.getHeight() * 0.4f;
        // draw uses this to shift the star half a cell height to the left of the taken item's x.
        starOffsetX = cellSprite.getHeight() * 0.5f;
    }

    /**
     * 为当前位置选择道具类型。分为普通道具和特殊道具。
     */
    private void spawnItem() {
        // The gift branch is taken when nextInt(1000) is at most 25 / stage. At stage 1, draws 0
        // to 25 give a gift, which is 26 in 1000. At stage 2 the bound is 12.5, so only 0 to 12
        // qualify, 13 in 1000. Higher stages make gifts rarer.
        if(game.getRandom().nextInt(1000) > 25.0f / game.stage) {
            // Among non-gifts, a second draw of at most 30 / stage gives a bonus (31 in 1000 at
            // stage 1). Any other draw gives food.
            if(game.getRandom().nextInt(1000) > 30.0f / game.stage) {
                types[itemIndex] = 1;
            }
            else {
                types[itemIndex] = 3;
            }
        } else {
            // Each gift type has a one-in-four chance. This draw maps 0 to 21, 1 to 22, 2 to 20
            // and 3 to 23, which is a different order from the collected slots set in update.
            switch(game.getRandom().nextInt(4)) {
                case 0:
                {
                    types[itemIndex] = 21;
                    break;
                }
                case 1:
                {
                    types[itemIndex] = 22;
                    break;
                }
                case 2:
                {
                    types[itemIndex] = 20;
                    break;
                }
                case 3:
                {
                    types[itemIndex] = 23;
                    break;
                }
            }
            // 礼物后的静默
            space = 1;
        }
    }

    /**
     * 清除所有道具。
     */
    public void clearItems() {
        // Only types and timers are reset, which empties every slot and stops all star fades.
        // positions, heights, itemIndex and space keep their values, so a pending gift gap still
        // applies to the next pattern.
        for (int i = 0; i < positions.length; i++) {
            types[i] = 0;
            timers[i] = 0;
        }
    }

    /**
     * 生成一个带有指定排列方式的道具列。
     * @param startX 起始横坐标
     * @param pattern 排列方式编号
     */
    public void spawnPattern(float startX, int pattern) {
        // Heights below are given in multiples of offsetY above startY. Four-item patterns step x
        // by 1.25 spans and five-item patterns by 1 span. An unknown pattern number spawns nothing
        // and leaves itemIndex unchanged.
        switch(pattern) {
             case 30:
             {
                 for (int i = 0; i < 4; i++) {
                     // A skipped position uses no slot and places no item. For example, with a
                     // gift at i = 1 in pattern 10, i = 2 is skipped and the next item sits at i =
                     // 3, 3.75 spans from startX.
                     if(space == 1)
                     {
                         space = 0;
                         continue;
                     }
                     spawnItem();
                     positions[itemIndex] = startX + i * itemSpan * 1.25f;
                     if(i < 3) {
                         // Rises 0.5, 1.0, 1.5 steps, then the last item drops back to 1.0.
                         heights[itemIndex] = startY + offsetY * (i+1) * 0.5f;
                     }
                     else {
                         heights[itemIndex] = startY + offsetY * 1.0f;
                     }
                     itemIndex++;
                     itemIndex %= positions.length;
                 }
                 break;
             }
            case 31:
            {
                for (int i = 0; i < 4; i++) {
                    if(space == 1)
                    {
                        space = 0;
                        continue;
                    }
                    spawnItem();
                    positions[itemIndex] = startX + i * itemSpan * 1.25f;
                    // Descends 0.5, 0, -0.5, -1.0 steps, so the last two items sit below startY.
                    heights[itemIndex] = startY + offsetY * (1 - i) * 0.5f;
                    itemIndex++;
                    itemIndex %= positions.length;
                }
                break;
            }
            case 32:
            {
                for (int i = 0; i < 4; i++) {
                    if(space == 1)
                    {
                        space = 0;
                        continue;
                    }
                    spawnItem();
                    positions[itemIndex] = startX + i * itemSpan * 1.25f;
                    if(i < 3) {
                        // Gives -0.5, 0 and 0.5 steps, then 0.5 again for the last item.
                        heights[itemIndex] = startY - offsetY * (1-i) * 0.5f;
                    }
                    else {
                        heights[itemIndex] = startY + offsetY * 0.5f;
                    }
                    itemIndex++;
                    itemIndex %= positions.length;
                }
                break;
            }
            case 33:
            {
                for (int i = 0; i < 4; i++) {
                    if(space == 1)
                    {
                        space = 0;
                        continue;
                    }
                    spawnItem();
                    positions[itemIndex] = startX + i * itemSpan * 1.25f;
                    // An arch of 0.5, 1.0, 1.0, 0.5 steps.
                    if(i < 2)
                        heights[itemIndex] = startY + offsetY * (i + 1) * 0.5f;
                    else
                        heights[itemIndex] = startY + offsetY * (4 - i) * 0.5f;
                    itemIndex++;
                    itemIndex %= positions.length;
                }
                break;
            }
            case 10:
            {
                for (int i = 0; i < 4; i++) {
                    if(space == 1)
                    {
                        space = 0;
                        continue;
                    }
                    spawnItem();
                    positions[itemIndex] = startX + i * itemSpan * 1.25f;
                    heights[itemIndex] = startY;
                    itemIndex++;
                    itemIndex %= positions.length;
                }
                break;
            }
            case 11:
            {
                for (int i = 0; i < 5; i++) {
                    if(space == 1)
                    {
                        space = 0;
                        continue;
                    }
                    spawnItem();
                    positions[itemIndex] = startX + i * itemSpan;
                    // Rises 0.7, 1.4, 2.1 steps and holds 2.1 for the last two items.
                    if(i < 3)
                        heights[itemIndex] = startY + (i + 1) * offsetY * 0.7f;
                    else
                        heights[itemIndex] = startY + offsetY * 2.1f;
                    itemIndex++;
                    itemIndex %= positions.length;
                }
                break;
            }
            case 12:
            {
                for (int i = 0; i < 5; i++) {
                    if(space == 1)
                    {
                        space = 0;
                        continue;
                    }
                    spawnItem();
                    positions[itemIndex] = startX + i * itemSpan;
                    // The same shape as pattern 11 shifted up: 2.8, 3.5, 4.2, then 4.2 twice.
                    if(i < 3)
                        heights[itemIndex] = startY + (4 + i) * offsetY * 0.7f;
                    else
                        heights[itemIndex] = startY + offsetY * 4.2f;
                    itemIndex++;
                    itemIndex %= positions.length;
                }
                break;
            }
            case 13:
            {
                for (int i = 0; i < 5; i++) {
                    if(space == 1)
                    {
                        space = 0;
                        continue;
                    }
                    spawnItem();
                    positions[itemIndex] = startX + i * itemSpan;
                    // Falls evenly through 3.5, 2.8, 2.1, 1.4, 0.7 steps.
                    heights[itemIndex] = startY + (5 - i) * offsetY * 0.7f;

                    itemIndex++;
                    itemIndex %= positions.length;
                }
                break;
            }
            case 14:
            {
                for (int i = 0; i < 4; i++) {
                    if(space == 1)
                    {
                        space = 0;
                        continue;
                    }
                    spawnItem();
                    positions[itemIndex] = startX + i * itemSpan * 1.25f;
                    // Flat at startY for two items, then 0.5 and 1.0 steps.
                    if(i < 2)
                        heights[itemIndex] = startY;
                    else
                        heights[itemIndex] = startY + (i - 1) * offsetY * 0.5f;
                    itemIndex++;
                    itemIndex %= positions.length;
                }
                break;
            }
            case 15:
            {
                for (int i = 0; i < 4; i++) {
                    if(space == 1)
                    {
                        space = 0;
                        continue;
                    }
                    spawnItem();
                    positions[itemIndex] = startX + i * itemSpan * 1.25f;
                    // Gives 1.0 and 0.5 steps, then flat at startY for the last two items.
                    if(i < 2)
                        heights[itemIndex] = startY + (2 - i) * offsetY * 0.5f;
                    else
                        heights[itemIndex] = startY;
                    itemIndex++;
                    itemIndex %= positions.length;
                }
                break;
            }
            case 16:
            {
                for (int i = 0; i < 4; i++) {
                    if(space == 1)
                    {
                        space = 0;
                        continue;
                    }
                    spawnItem();
                    positions[itemIndex] = startX + i * itemSpan * 1.25f;
                    // A high arch of 1.5, 2.0, 2.0, 1.5 steps.
                    if(i < 2)
                        heights[itemIndex] = startY + (i + 3) * offsetY * 0.5f;
                    else
                        heights[itemIndex] = startY + (6 - i) * offsetY * 0.5f;
                    itemIndex++;
                    itemIndex %= positions.length;
                }
                break;
            }
            case 17:
            {
                for (int i = 0; i < 5; i++) {
                    if(space == 1)
                    {
                        space = 0;
                        continue;
                    }
                    spawnItem();
                    positions[itemIndex] = startX + i * itemSpan;
                    // Peaks at the middle item: 3 - |i - 2| gives 1, 2, 3, 2, 1 full offsetY
                    // steps.
                    heights[itemIndex] = startY + (3 - Math.abs(i - 2)) * offsetY;
                    itemIndex++;
                    itemIndex %= positions.length;
                }
                break;
            }
        }
    }

    /**
     * 绘制函数。
     * @param gl OpenGL 上下文
     */
    public void draw(GL10 gl) {
        // Every slot is visited each frame. Screen x is the world position minus game.distance, so
        // items move left as distance grows.
        for (int i = 0; i < positions.length; i++) {
            switch(types[i]) {
                case 0:
                {
                    // A collected slot keeps drawing the food star sprite while its timer runs.
                    // Starting from 200, it begins at alpha 0.5 and fades to 0.
                    if (timers[i] > 0) {
                        gl.glPushMatrix();
                        // The star is drawn starOffsetX to the left of where the item stood.
                        gl.glTranslatef(positions[i] - game.distance - starOffsetX, heights[i], 0);
                        gl.glColor4f(1,1,1, timers[i] / 400.0f);
                        foodStarSprite.draw(gl);
                        // Restores opaque white so that sprites drawn after this one are not
                        // faded.
                        gl.glColor4f(1,1,1,1);
                        gl.glPopMatrix();
                    }
                    break;
                }
                case 1:
                {
                    gl.glPushMatrix();
                    // Food, bonus and gift sprites are drawn at the slot's x without the star
                    // offset.
                    gl.glTranslatef(positions[i] - game.distance, heights[i], 0);
                    itemFood.draw(gl);
                    gl.glPopMatrix();
                    break;
                }
                case 3:
                {
                    gl.glPushMatrix();
                    gl.glTranslatef(positions[i]-game.distance, heights[i], 0);
                    itemBonus.draw(gl);
                    gl.glPopMatrix();
                    break;
                }
                case 21:
                {
                    gl.glPushMatrix();
                    gl.glTranslatef(positions[i]-game.distance, heights[i], 0);
                    clothSprite.draw(gl);
                    gl.glPopMatrix();
                    break;
                }
                case 22:
                {
                    gl.glPushMatrix();
                    gl.glTranslatef(positions[i]-game.distance, heights[i], 0);
                    gloveSprite.draw(gl);
                    gl.glPopMatrix();
                    break;
                }
                case 20:
                {
                    gl.glPushMatrix();
                    gl.glTranslatef(positions[i]-game.distance, heights[i], 0);
                    hatSprite.draw(gl);
                    gl.glPopMatrix();
                    break;
                }
                case 23:
                {
                    gl.glPushMatrix();
                    gl.glTranslatef(positions[i]-game.distance, heights[i], 0);
                    shoeSprite.draw(gl);
                    gl.glPopMatrix();
                    break;
                }
            }
        }
    }

    /**
     * 刷新函数。
     */
    public void update() {
        for(int i = 0; i < positions.length; i++) {
            // A timer can drop below 0 when the frame time overshoots. Both this check and draw
            // test for > 0, so a negative value counts as expired.
            if(timers[i] > 0)
                timers[i]-= game.getFrameTime();

            // 如果超出屏幕，则删除。
            if(positions[i] < game.distance - 50f) {
                if(types[i] != 0) {
                    // Letting any live item scroll away disables the CollectAllItem achievement.
                    // Empty and already-taken slots are type 0, so they do not count.
                    game.achievements.disableEvent(BonusKind.CollectAllItem);
                }
                types[i] = 0;
            }

            // 这里是处理吃道具。
            switch(types[i]) {
                // For the vertical test, with runner.bounds.top = 100 and bottom = 20, an item's
                // base height must be below 90 and its top above 21.
                case 1:
                {
                    // The item must overlap the runner's bounds horizontally, and vertically
                    // against the runner's top scaled by 0.9 and bottom scaled by 1.05. Pickup
                    // only happens while game.state is 0.
                    if(    positions[i] < runner.bounds.right
                        && positions[i] + itemFood.getWidth() > runner.bounds.left
                        && heights[i] < runner.bounds.top * 0.9f
                        && heights[i] + itemFood.getHeight() > runner.bounds.bottom * 1.05f
                        && game.state == 0) {
                        // 加值
                        game.score +=  7;
                        game.achievements.onEvent(BonusKind.Energy);

                        // doubleScore adds the same amount again, so a food item is worth 14.
                        if(game.doubleScore)
                        {
                            game.score += 7;
                        }
                        // Clearing the type and starting the timer turns this slot into a fading
                        // star on the next draw.
                        types[i] = 0;
                        this.timers[i] = 200;
                    }
                    break;
                }
                case 20:
                case 21:
                case 22:
                case 23:
                {
                    // All four gift types use the cloth sprite's size for the hit test.
                    if(    positions[i] < runner.bounds.right
                        && positions[i] + clothSprite.getWidth() > runner.bounds.left
                        && heights[i] < runner.bounds.top * 0.9f
                        && heights[i] + clothSprite.getHeight() > runner.bounds.bottom * 1.05f
                        && game.state == 0) {
                        // 加值
                        game.score +=  70;
                        game.achievements.onEvent(BonusKind.Gift);

                        // With doubleScore, a gift is worth 140.
                        if(game.doubleScore)
                        {
                            game.score += 70;
                        }
                        // Gifts and bonuses play Foodspe here, while food pickups play no sound.
                        GameActivity.soundManager.playEffect(Sound.Foodspe);
                        // Gift slots start the same 200 fade timer, so the food star sprite also
                        // fades where a gift was taken.
                        this.timers[i] = 200;
                        // The type maps to a collected slot: 20 to 0, 21 to 1, 22 to 2, 23 to 3,
                        // and the third spawnEffect argument is 3, 1, 2, 4 respectively. This
                        // switch reads types[i], so it must run before the slot is cleared.
                        switch(types[i]) {
                            case 20:
                            {
                                game.collected[0] = true;
                                game.spawnEffect(0, this.heights[i], 3);
                                break;
                            }
                            case 21:
                            {
                                game.collected[1] = true;
                                game.spawnEffect(0, this.heights[i], 1);
                                break;
                            }
                            case 22:
                            {
                                game.collected[2] = true;
                                game.spawnEffect(0, this.heights[i], 2);
                                break;
                            }
                            case 23:
                            {
                                game.collected[3] = true;
                                game.spawnEffect(0, this.heights[i], 4);
                                break;
                            }
                        }
                        types[i] = 0;
                    }
                    break;
                }
                case 3:
                {
                    // The same hit test as food, but sized by the bonus sprite.
                    if(    positions[i] < runner.bounds.right
                        && positions[i] + itemBonus.getWidth() > runner.bounds.left
                        && heights[i] < runner.bounds.top * 0.9f
                        && heights[i] + itemBonus.getHeight() > runner.bounds.bottom * 1.05f
                        && game.state == 0) {
                        // 加值
                        game.score +=  35;
                        game.achievements.onEvent(BonusKind.Energy);

                        // A bonus gives 35, or 70 with doubleScore.
                        if(game.doubleScore)
                        {
                            game.score += 35;
                        }
                        GameActivity.soundManager.playEffect(Sound.Foodspe);
                        // Bonus items also count toward the Energy achievement before advanceBonus
                        // is called.
                        game.advanceBonus();
                        // The same slot reset as food, so a star also fades where the bonus was.
                        types[i] = 0;
                        this.timers[i] = 200;
                    }
                    break;
                }
            }
        }
    }
}
