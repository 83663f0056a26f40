/*
 * Holds the state of one animated sprite: position, scale, the current animation sequence with a
 * fractional frame time, inclusive pixel bounds, alpha, rotation and shake, plus a queue of timed
 * Action steps. start resets the sprite and places it on a sequence. updateActions is then called
 * each tick: it calls the animation's drawFrame and, unless Sprite.paused, runs every queued
 * Action by its numeric type. Those actions move, scale, fade, rotate or shake the sprite, switch
 * sequences, step frames or wait on a condition. updateBounds turns the current frame's offsets
 * and size into left/top/right/bottom, which contains and the overlap and area checks read. Frame,
 * move, scale and rotation steps are multiplied by the shared Sprite.speedScale, so they all
 * follow that one global factor.
 */
package app.sprite;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Random;

public class Sprite2 {
    /**
     * Supplies the per-sequence start and length tables and the per-frame texture, offset, trim
     * and size arrays that the frame and bounds math index into. updateBounds returns early when
     * it is null. The looping, finish, scale, frame-lookup and action code read it directly, so it
     * must be set (start does this) before they run.
     */
    public SpriteAnimation animation;
    /**
     * Scanned front to back by updateActions; finished entries are removed in place. copyFrom
     * shares the same Action objects with the source sprite rather than duplicating them.
     */
    public ArrayList<Action> actions = new ArrayList<Action>();
    /**
     * The one type-23 action allowed to progress; other type-23 entries only wait. updateActions
     * hands this on to another type-23 entry when the current one reaches its target.
     */
    public Action currentAction = null;
    public Marker marker = new Marker();
    public int frame = 0;
    public float posX = 0, posY = 0, startX = 0, startY = 0;
    public float width = 0, height = 0;
    public float scaleX = 1, scaleY = 1;
    public int sequenceIndex = 0;
    /**
     * Counts frames within the current sequence as a float. Its integer part, clamped to the
     * sequence length minus 1, selects the frame, so values at or past the length keep showing the
     * last frame.
     */
    public float frameTime = 0;
    public int frameIndex = 0;
    public float angle = 0;
    /**
     * Inclusive pixel bounds written by updateBounds and read by contains and by the type-6 area
     * test.
     */
    public int left = 0, top = 0, right = 0, bottom = 0;
    /**
     * Random offsets set by the type-38 action and zeroed when that action ends.
     */
    public float shakeX = 0, shakeY = 0;
    public float alpha = 1;
    public boolean worldSpace = true;
    public boolean moved = false;
    public boolean visible = true, flipped = false;
    public int blendMode = 0;
    public boolean cull = false;
    public int resolved = 0, variant = 0;
    public boolean ready = true;
    public boolean dirty = false;
    public int phase = 0;
    public int groupId = 0;
    public float speed = 0;
    public int clipLeft = 0, clipTop = 0;
    public int clipRight = 0;
    public int startAngle = 0;
    public int clipBottom = 0;
    public int slideDir = 0;
    public int savedSequence = 0;
    public int savedPivotY = 0;
    public float timer = 0;
    public float pivotX = 0, pivotY = 0;
    public char hitCode = 0;
    public float baseX = 0, baseY = 0;
    public int mode = 0;
    public int state = 0;
    public int counter = 0;
    public int hitFrame = 0;
    public int layerIndex = 0;
    public int tileX = 0, tileY = 0;
    public long createdAt = System.currentTimeMillis();
    public long lastUpdate = System.currentTimeMillis();
    public float health = 100;
    public boolean useBrightness = true;
    public float speedFactor = 1;
    public Sprite2 parent = null;

    /**
     * Restores most fields to their declared defaults and empties the action queue. animation
     * becomes null, so any method that reads it needs start or a new assignment first.
     * currentAction, blendMode, cull, resolved, variant, useBrightness and speedFactor are not
     * touched here.
     */
    public void reset () 
    {
        this.frame = 0;
        this.animation = null;
        this.parent = null;
        this.groupId = 0;
        this.speed = 0;
        this.posX = 0F;
        this.posY = 0F;
        this.startX = 0F;
        this.startY = 0F;
        this.width = 0F;
        this.height = 0F;
        this.scaleX = 1F;
        this.scaleY = 1F;
        this.sequenceIndex = 0;
        this.frameTime = 0F;
        this.frameIndex = 0;
        this.timer = 0;
        this.pivotX = 0;
        this.hitCode = (char)0;
        this.pivotY = 0;
        this.baseX = 0;
        this.angle = 0F;
        this.baseY = 0;
        this.mode = 0;
        this.state = 0;
        this.counter = 0;
        this.hitFrame = 0;
        this.layerIndex = 0;
        this.left = 0;
        this.top = 0;
        this.right = 0;
        this.bottom = 0;
        this.clipLeft = 0;
        this.clipTop = 0;
        this.clipRight = 0;
        this.clipBottom = 0;
        this.startAngle = 0;
        this.slideDir = 0;
        this.savedSequence = 0;
        this.savedPivotY = 0;
        this.shakeX = 0;
        this.shakeY = 0;
        this.tileX = 0;
        this.tileY = 0;
        this.phase = 0;
        this.alpha = 1F;
        this.health = 100F;
        this.visible = true;
        this.flipped = false;
        this.ready = true;
        this.moved = false;
        this.worldSpace = true;
        this.dirty = false;
        this.lastUpdate = System.currentTimeMillis();
        // Both timestamps come from one clock reading, so they are equal right after a reset.
        this.createdAt = lastUpdate;
        this.actions.clear();
    }

    /**
     * Copies fields one by one from sprite. animation, parent, currentAction and the Action
     * objects are shared, not cloned. health, blendMode, cull, resolved, variant, useBrightness
     * and speedFactor are not copied.
     */
    public void copyFrom ( Sprite2 sprite ) 
    {
        this.frame = sprite.frame;
        this.animation = sprite.animation;
        this.groupId = sprite.groupId;
        this.speed = sprite.speed;
        this.posX = sprite.posX;
        this.startX = sprite.startX;
        this.posY = sprite.posY;
        this.startY = sprite.startY;
        this.width = sprite.width;
        this.height = sprite.height;
        this.scaleX = sprite.scaleX;
        this.scaleY = sprite.scaleY;
        this.sequenceIndex = sprite.sequenceIndex;
        this.frameTime = sprite.frameTime;
        this.frameIndex = sprite.frameIndex;
        this.timer = sprite.timer;
        this.pivotX = sprite.pivotX;
        this.hitCode = sprite.hitCode;
        this.pivotY = sprite.pivotY;
        this.baseX = sprite.baseX;
        this.angle = sprite.angle;
        this.baseY = sprite.baseY;
        this.mode = sprite.mode;
        this.state = sprite.state;
        this.counter = sprite.counter;
        this.hitFrame = sprite.hitFrame;
        this.layerIndex = sprite.layerIndex;
        this.left = sprite.left;
        this.top = sprite.top;
        this.right = sprite.right;
        this.bottom = sprite.bottom;
        this.tileX = sprite.tileX;
        this.tileY = sprite.tileY;
        this.clipLeft = sprite.clipLeft;
        this.clipTop = sprite.clipTop;
        this.clipRight = sprite.clipRight;
        this.clipBottom = sprite.clipBottom;
        this.startAngle = sprite.startAngle;
        this.slideDir = sprite.slideDir;
        this.savedSequence = sprite.savedSequence;
        this.savedPivotY = sprite.savedPivotY;
        this.shakeX = sprite.shakeX;
        this.shakeY = sprite.shakeY;
        this.phase = sprite.phase;
        this.alpha = sprite.alpha;
        this.visible = sprite.visible;
        this.flipped = sprite.flipped;
        this.ready = sprite.ready;
        this.moved = sprite.moved;
        this.worldSpace = sprite.worldSpace;
        this.lastUpdate = sprite.lastUpdate;
        this.createdAt = sprite.createdAt;
        this.parent = sprite.parent;
        this.dirty = sprite.dirty;
        this.currentAction = sprite.currentAction;
        // Clearing before addAll makes this queue match the source's order exactly. If sprite is
        // this same object, the clear empties the list before it is re-added, so the queue ends
        // empty.
        actions.clear();
        actions.addAll(sprite.actions);
    }

    public class Marker {

    }

    /**
     * One queued step whose meaning depends on type, and each type reads its own subset of fields.
     * For types 0, 24–28, 35–39 and the end checks, interval is an absolute end time in
     * milliseconds, where 0 or less means no end. For types 1–7 and 23 it is a duration added to
     * now, and types 33 and 34 divide elapsed time by it.
     */
    public class Action {
        public int type;
        public long interval;
        public long startAt;
        /**
         * Deadline for the condition-wait types 1–7. It is pushed forward while the condition
         * fails, so the condition must then hold until the deadline passes.
         */
        public long expireAt;
        public boolean keepInQueue;
        public float targetX;
        public float targetY;
        /**
         * Divisor for type-22 easing: the fraction of the remaining distance covered per tick is
         * 1/pieceStep.
         */
        public float pieceStep;
        /**
         * For type 23, true keeps the action queued after it reaches its target and passes control
         * to the next type-23 entry. False removes it instead.
         */
        public boolean removeAfterRun;
        public float step;
        public float amount;
        public int target;
        /**
         * Distance threshold passed to Sprite.isNear by types 5 and 32.
         */
        public float factor;
        public float dx;
        public float dy;
        public Sprite2 owner;
        /**
         * Rectangle tested by types 6, 7 and 30: types 6 and 30 compare sprite edges or position
         * against it, and type 7 checks whether posX/posY lie inside it.
         */
        public Rect area;
        /**
         * Sprite passed on to addScale, setScale and moveTowards, and used for playSound by type
         * 40.
         */
        public Sprite world;
    }

    /**
     * Resets the sprite, then sets the animation, sequence and frame time and records the spawn
     * point in startX/startY. The int frameTime is widened to float.
     */
    public void start ( SpriteAnimation animation, int frame, float speed, float posX, float posY, int sequenceIndex, int frameTime ) {
        reset();
        this.frame = frame;
        this.animation = animation;
        this.speed = speed;
        this.posX = posX;
        this.startX = posX;
        this.posY = posY;
        this.startY = posY;
        this.sequenceIndex = sequenceIndex;
        this.frameTime = frameTime;
        this.moved = false;
        this.lastUpdate = System.currentTimeMillis();
    }

    /**
     * There is no upper clamp here; isFinished reports when frameTime reaches the sequence length.
     */
    public void advance ( float step ) {
        this.frameTime += Sprite.speedScale * step; 
    }

    /**
     * With length 8, frameTime 7.5, step 1 and speedScale 1, frameTime becomes 8.5, which is at
     * least 8, so it restarts at 0. The overshoot of 0.5 is dropped, not carried into the new
     * loop.
     */
    public void advanceLooping ( float step ) {
        this.frameTime += Sprite.speedScale * step;
        if (this.frameTime >= this.animation.sequenceLength[sequenceIndex]) {
            this.frameTime = 0;
        }
    }

    /**
     * Clamps at exactly 0, which the type-27 action relies on when it tests frameTime == 0.
     */
    public void rewind ( float step ) {
        this.frameTime -= Sprite.speedScale * step;
        if (this.frameTime < 0) {
            this.frameTime = 0;
        }
    }

    /**
     * Wrapping below 0 lands on length − 1, the last frame, and drops the undershoot.
     */
    public void rewindLooping ( float step ) {
        this.frameTime -= Sprite.speedScale * step;
        if (this.frameTime < 0) {
            this.frameTime = animation.sequenceLength[sequenceIndex] - 1;
        }
    }

    /**
     * True once frameTime reaches the sequence length, one past the last frame index length − 1.
     */
    public boolean isFinished () {
        return this.frameTime >= this.animation.sequenceLength[this.sequenceIndex];
    }

    /**
     * Recomputes left/top/right/bottom from posX/posY plus the current frame's offset minus its
     * trim, scaled. It also sets frameIndex to the frame's position in the animation tables.
     */
    public void updateBounds (Sprite s) {
        if (this.animation == null || this.sequenceIndex < 0 || this.sequenceIndex >= this.animation.sequenceCount) return;
        // frameTime is truncated and clamped to the last frame. With sequence start 10, length 4
        // and frameTime 5.2, the source index is 10 + min(5, 3) = 13.
        int sourceIndex = this.animation.sequenceStart[this.sequenceIndex] + Math.min((int)this.frameTime, this.animation.sequenceLength[this.sequenceIndex] - 1);
        if (sourceIndex < 0 || sourceIndex > this.animation.indexCount) return;
        int index = this.animation.frameTexture[sourceIndex];
        // A negative texture index means this frame has no image; the old bounds and frameIndex
        // are then kept.
        if (index >= 0) {
            frameIndex = sourceIndex;
            float posX, posY;
            // When flipped, the frame extends to the left of posX: its left edge lies offset −
            // trim + frameWidth scaled units left of posX, mirroring the unflipped placement. The
            // vertical placement is the same in both cases.
            if (!this.flipped) {
                posX = this.posX + (this.animation.offsetX[sourceIndex] - this.animation.trimX[sourceIndex]) * this.scaleX;
                posY = this.posY + (this.animation.offsetY[sourceIndex] - this.animation.trimY[sourceIndex]) * this.scaleY;
            } else {
                posX = this.posX - (this.animation.offsetX[sourceIndex] - this.animation.trimX[sourceIndex] + this.animation.frameWidth[index]) * this.scaleX;
                posY = this.posY + (this.animation.offsetY[sourceIndex] - this.animation.trimY[sourceIndex]) * this.scaleY;
            }
            this.left = (int)posX;
            this.top = (int)posY;
            // right and bottom are inclusive, hence the −1. A 32-wide frame at scale 1 with left
            // 10 gives right 41.
            this.right = (int)(posX + this.animation.frameWidth[index] * this.scaleX - 1);
            this.bottom = (int)(posY + this.animation.frameHeight[index] * this.scaleY - 1);
        }
    }

    /**
     * Negative scales clamp to 0. width, height and the bounds are refreshed only when the current
     * frame's texture index is in the range 0 to frameCount − 1; otherwise only the scale changes.
     */
    public void setScale ( Sprite s, float scaleX, float scaleY ) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        if (this.scaleX < 0) this.scaleX = 0;
        if (this.scaleY < 0) this.scaleY = 0;
        int index = getFrameIndex(this.sequenceIndex, (int)this.frameTime); 
        if (index >= 0 && index < this.animation.frameCount) {
            this.width = this.animation.frameWidth[index] * this.scaleX;
            this.height = this.animation.frameHeight[index] * this.scaleY;
            this.updateBounds (s);
        }
    }

    /**
     * Like setScale, but the deltas are added after scaling by speedScale. A delta of 0.1 at
     * speedScale 0.5 grows the scale by 0.05 per call.
     */
    public void addScale ( Sprite s, float deltaX, float deltaY ) {
        this.scaleX += Sprite.speedScale * deltaX;
        this.scaleY += Sprite.speedScale * deltaY;
        if (this.scaleX < 0) this.scaleX = 0;
        if (this.scaleY < 0) this.scaleY = 0;
        int index = getFrameIndex(this.sequenceIndex, (int)this.frameTime);
        if (index >= 0 && index < this.animation.frameCount) {
            this.width = this.animation.frameWidth[index] * this.scaleX;
            this.height = this.animation.frameHeight[index] * this.scaleY;
            this.updateBounds (s);
        }
    }

    /**
     * All four edges are inclusive, matching the −1 applied to right and bottom in updateBounds.
     */
    public boolean contains ( int tx, int ty ) {
        return tx >= this.left && ty >= this.top && tx <= this.right && ty <= this.bottom;
    }

    /**
     * Maps sequence si and integer frame time ft to a texture index through frameTexture, clamping
     * ft to the last frame. A negative table position is returned as is, so callers check for
     * index >= 0.
     */
    public int getFrameIndex ( int si, int ft ) {
        int index = this.animation.sequenceStart[si] + Math.min(ft, this.animation.sequenceLength[si] - 1);
        if (index >= 0) {
            return this.animation.frameTexture[index];
        } return index;
    }

    /**
     * A single wrap step brings angles in [−360, 720) into [0, 360) so that angle × 10 is a valid
     * table index; callers must stay within that range. The x step uses sinTableFine and the y
     * step subtracts cosTableFine.
     */
    public void moveAlong ( Sprite s, float angle, float dist ) {
        if (angle < 0) angle += 360;
        if (angle >= 360) angle -= 360;
        // lookup tables hold one entry per tenth of a degree
        this.posX += Sprite.sinTableFine[(int)(angle * 10.0F)] * dist * Sprite.speedScale;
        this.posY -= Sprite.cosTableFine[(int)(angle * 10.0F)] * dist * Sprite.speedScale;
    }

    /**
     * atan2 measures from the +x axis, and adding 90 shifts the zero point. A target straight at
     * smaller y gives 0, at larger x gives 90, at larger y gives 180 and at smaller x gives 270.
     * The negative branch folds the result into [0, 360).
     */
    public double angleTo ( float x, float y ) {
        float dx = x - this.posX;
        double angle = Math.atan2(y - this.posY, dx) * 180.0 / Math.PI + 90.0;
        if (angle < 0) angle += 360;
        return angle;
    }

    /**
     * Steps dist toward (moveX, moveY) and snaps any axis that passed the target back onto it, so
     * it never overshoots. It returns true when the truncated position equals the truncated
     * target, which is how types 20 and 23 detect arrival.
     */
    public boolean moveTowards ( Sprite s, float moveX, float moveY, float dist ) {
        float oldPosX = this.posX;
        float oldPosY = this.posY;
        double angle = this.angleTo(moveX, moveY);
        this.moveAlong(s, (float)angle, dist);
        // Snapping only applies on an axis that moved in this call, and only when that move
        // reached or crossed the target coordinate.
        if (oldPosX < this.posX) { if (this.posX >= moveX) this.posX = moveX; }
        else if (oldPosX > this.posX) { if (this.posX <= moveX) this.posX = moveX; }
        if (oldPosY < this.posY) { if (this.posY >= moveY) this.posY = moveY; }
        else if (oldPosY > this.posY) { if (this.posY <= moveY) this.posY = moveY; }
        return (int)this.posX == (int)moveX && (int)this.posY == (int)moveY;
    }

    /**
     * drawFrame runs on every call, even while Sprite.paused; only the action processing stops.
     * After removing entry i, the loop decrements i so the entry that slides into slot i is not
     * skipped. Types 0–7 are waits that set dirty when they end, and most other types leave dirty
     * unchanged.
     */
    public void updateActions ( Sprite s ) {
        this.animation.drawFrame ( s, this);
        long now = System.currentTimeMillis();
        Action ac;
        if (!Sprite.paused) {
            // run each queued action by its type; finished ones leave the queue
            for (int i = 0; i < this.actions.size(); ++i) {
                ac = this.actions.get(i);
                // Here interval is an absolute time; the action only waits until the clock reaches
                // it.
                if (ac.type == 0) {
                    if (now >= ac.interval) {
                        this.dirty = true;
                        this.actions.remove(i);
                        --i;
                    }
                } else if (ac.type == 1) {
                    // The sprite must sit on the target pixel; any tick away from it pushes
                    // expireAt to now + interval. With interval 500, the sprite has to stay on the
                    // target pixel for 500 ms.
                    if (ac.targetX == (int)this.posX && ac.targetY == (int)this.posY) {
                        if (now >= ac.expireAt) {
                            this.dirty = true;
                            this.actions.remove(i);
                            --i;
                        }
                    }
                    else ac.expireAt = ac.interval + now;
                } else if (ac.type == 2) {
                    // Waits for frameTime to reach 0 or below and stay there until expireAt.
                    if (this.frameTime <= 0) {
                        if (now >= ac.expireAt) {
                            this.dirty = true;
                            this.actions.remove(i);
                            --i;
                        }
                    } else ac.expireAt = ac.interval + now;
                } else if (ac.type == 3) {
                    // Waits for the last frame, length − 1, to be reached and held until expireAt.
                    if (this.frameTime >= this.animation.sequenceLength[this.sequenceIndex] - 1) {
                        if (now >= ac.expireAt) {
                            this.dirty = true;
                            this.actions.remove(i);
                            --i;
                        }
                    } else ac.expireAt = ac.interval + now;
                } else if (ac.type == 4) {
                    // Waits until this sprite overlaps ac.owner and the overlap has lasted until
                    // expireAt.
                    if (Sprite.intersects(this, ac.owner, 0, 0)) {
                        if (now >= ac.expireAt) {
                            this.dirty = true;
                            this.actions.remove(i);
                            --i;
                        }
                    } else ac.expireAt = ac.interval + now;
                } else if (ac.type == 5) {
                    // Waits until this sprite has stayed near ac.owner, within ac.factor, until
                    // expireAt.
                    if (Sprite.isNear(this, ac.owner, ac.factor)) {
                        if (now >= ac.expireAt) {
                            this.dirty = true;
                            this.actions.remove(i);
                            --i;
                        }
                    } else ac.expireAt = ac.interval + now;
                } else if (ac.type == 6) {
                    // Waits until the sprite's bounds lie entirely outside ac.area, with no edge
                    // overlapping, until expireAt.
                    if (this.right < ac.area.left || this.left > ac.area.right || this.bottom < ac.area.top || this.top > ac.area.bottom) {
                        if (now >= ac.expireAt) {
                            this.dirty = true;
                            this.actions.remove(i);
                            --i;
                        }
                    } else ac.expireAt = ac.interval + now;
                } else if (ac.type == 7) {
                    // Unlike type 6, this tests the position point, and the wait ends once the
                    // point has stayed inside ac.area until expireAt.
                    if (this.posX < ac.area.left || this.posX > ac.area.right || this.posY < ac.area.top || this.posY > ac.area.bottom) {
                        ac.expireAt = ac.interval + now;
                    } else if (now >= ac.expireAt) {
                        this.dirty = true;
                        this.actions.remove(i);
                        --i;
                    }
                } else if (ac.type == 37) {
                    // Sets ready when the end time passes. An interval of 0 or less keeps the
                    // action queued indefinitely.
                    if (now >= ac.startAt) {
                        if (ac.interval > 0 && now >= ac.interval) {
                            this.actions.remove(i);
                            this.ready = true;
                            --i;
                        }
                    }
                } else if (ac.type == 24) {
                    // Loops the animation forward every tick from startAt until the end time. An
                    // interval of 0 or less never ends.
                    if (now >= ac.startAt) {
                        this.advanceLooping(ac.step);
                        if (ac.interval > 0 && now >= ac.interval) {
                            this.actions.remove(i);
                            --i;
                        }
                    }
                } else if (ac.type == 25) {
                    if (now >= ac.startAt) {
                        this.rewindLooping(ac.step);
                        if (ac.interval > 0 && now >= ac.interval) {
                            this.actions.remove(i);
                            --i;
                        }
                    }
                } else if (ac.type == 26) {
                    // Checks for the end before stepping, so the action is removed one tick after
                    // the last advance and frameTime is left at or past the length.
                    if (now >= ac.startAt) {
                        if (this.isFinished()) {
                            this.actions.remove(i);
                            --i;
                        } else this.advance(ac.step);
                    }
                } else if (ac.type == 27) {
                    if (now >= ac.startAt) {
                        // The exact comparison with 0 works because rewind clamps negative values
                        // to 0.
                        if (this.frameTime == 0) {
                            this.actions.remove(i);
                            --i;
                        } else this.rewind(ac.step);
                    }
                } else if (ac.type == 28) {
                    if (now >= ac.startAt) {
                        // Grows or shrinks the scale every tick by dx/dy, scaled by speedScale,
                        // until the end time.
                        this.addScale(ac.world, ac.dx, ac.dy);
                        if (ac.interval > 0 && now >= ac.interval) {
                            this.actions.remove(i);
                            --i;
                        }
                    }
                } else if (ac.type == 36) {
                    if (now >= ac.startAt) {
                        // Reapplies the same absolute scale every tick until the end time.
                        this.setScale(ac.world, ac.dx, ac.dy);
                        if (ac.interval > 0 && now >= ac.interval) {
                            this.actions.remove(i);
                            --i;
                        }
                    }
                } else if (ac.type == 29) {
                    if (now >= ac.startAt) {
                        // A target past the last sequence is clamped to it; a negative target is
                        // not clamped.
                        this.sequenceIndex = Math.min(ac.target, this.animation.sequenceCount - 1);
                        this.frameTime = 0;
                        this.actions.remove(i);
                        --i;
                    }
                } else if (ac.type == 30) {
                    if (now >= ac.startAt) {
                        // This action stays queued, and while the position is inside the area it
                        // resets frameTime to 0 on every tick, even when that sequence is already
                        // playing.
                        if (this.posX >= ac.area.left && this.posX <= ac.area.right && this.posY >= ac.area.top && this.posY <= ac.area.bottom) {
                            this.sequenceIndex = Math.min(ac.target, this.animation.sequenceCount - 1);
                            this.frameTime = 0;
                        }
                    }
                } else if (ac.type == 31) {
                    if (now >= ac.startAt) {
                        if (Sprite.intersects(this, ac.owner, 0, 0)) {
                            // The switch happens only when the sequence differs, so a lasting
                            // overlap doesn't keep restarting it. The action is never removed.
                            int si = Math.min(ac.target, this.animation.sequenceCount - 1);
                            if (si != this.sequenceIndex) {
                                this.sequenceIndex = si;
                                this.frameTime = 0;
                            }
                        }
                    }
                } else if (ac.type == 32) {
                    if (now >= ac.startAt) {
                        if (Sprite.isNear(this, ac.owner, ac.factor)) {
                            // Same as type 31, but triggered by nearness within ac.factor instead
                            // of overlap.
                            int si = Math.min(ac.target, this.animation.sequenceCount - 1);
                            if (si != this.sequenceIndex) {
                                this.sequenceIndex = si;
                                this.frameTime = 0;
                            }
                        }
                    }
                } else if (ac.type == 33) {
                    if (now >= ac.startAt) {
                        // Fades in over interval ms. With interval 400 and 100 ms elapsed, alpha
                        // is 0.25, and the action ends once alpha reaches 1.
                        this.alpha = Math.min(1, (float)(now - ac.startAt) / (float)ac.interval);
                        if (this.alpha >= 1) {
                            this.actions.remove(i);
                            --i;
                        }
                    }
                } else if (ac.type == 34) {
                    if (now >= ac.startAt) {
                        // The mirror of type 33: with interval 400 and 100 ms elapsed, alpha is
                        // 0.75, and the action ends when alpha reaches 0.
                        this.alpha = 1 - Math.min(1, (float)(now - ac.startAt) / (float)ac.interval);
                        if (this.alpha <= 0) {
                            this.actions.remove(i);
                            --i;
                        }
                    }
                } else if (ac.type == 35) {
                    if (now >= ac.startAt) {
                        // Turns the sprite by step degrees per tick, scaled by speedScale, with no
                        // wrap of angle.
                        this.angle += ac.step * Sprite.speedScale;
                        if (ac.interval > 0 && now >= ac.interval) {
                            this.actions.remove(i);
                            --i;
                        }
                    }
                } else if (ac.type == 20) {
                    if (now >= ac.startAt) {
                        // Moves at most amount, scaled, per tick toward the target and ends on
                        // arrival, since moveTowards never overshoots.
                        if (this.moveTowards ( ac.world, ac.targetX, ac.targetY, ac.amount )) {
                            this.actions.remove(i);
                            --i;
                        }
                    }
                } else if (ac.type == 22) {
                    if (now >= ac.startAt) {
                        // Type 22 eases toward the target by covering 1/pieceStep of the remaining
                        // distance per tick. With pieceStep 4, a gap of 100 closes by 25, then by
                        // 18.75. It ends once both coordinates are within 1 of the target, and
                        // the position is then set to the target.
                        this.posX += (ac.targetX - this.posX) / ac.pieceStep * Sprite.speedScale;
                        this.posY += (ac.targetY - this.posY) / ac.pieceStep * Sprite.speedScale;
                        if (Math.abs(ac.targetX - this.posX) < 1 && Math.abs(ac.targetY - this.posY) < 1) {
                            this.posX = ac.targetX;
                            this.posY = ac.targetY;
                            this.actions.remove(i);
                            --i;
                        }
                    }
                } else if (ac.type == 39) {
                    if (now >= ac.startAt) {
                        // targetX/targetY act as a per-tick velocity here, not as a destination.
                        this.posX += ac.targetX * Sprite.speedScale;
                        this.posY += ac.targetY * Sprite.speedScale;
                        if (ac.interval > 0 && now >= ac.interval) {
                            this.actions.remove(i);
                            --i;
                        }
                    }
                } else if (ac.type == 40) {
                    if (now >= ac.startAt) {
                        // One-shot action: it plays sound ac.target once startAt has passed, then
                        // leaves the queue.
                        ac.world.playSound(ac.target);
                        this.actions.remove(i);
                        --i;
                    }
                } else if (ac.type == 23) {
                    // Only the entry held in currentAction moves. Each other type-23 entry has its
                    // startAt pushed to now + interval on every tick unless keepInQueue is set, so
                    // it starts about interval ms after it becomes current.
                    if (this.currentAction == ac) {
                        if (now >= ac.startAt) {
                            if (this.moveTowards ( ac.world, ac.targetX, ac.targetY, ac.amount )) {
                                // The action stays queued, and control passes to the next type-23
                                // entry after it, wrapping to the first one. A set of such entries
                                // therefore cycles, and a lone one stays current.
                                if (ac.removeAfterRun) {
                                    this.currentAction = null;
                                    for (int m = i + 1; m < this.actions.size(); ++m) {
                                        if (this.actions.get(m).type == 23) {
                                            this.currentAction = this.actions.get(m);
                                            break;
                                        }
                                    }
                                    if (this.currentAction == null) {
                                        for (int k = 0; k < this.actions.size(); ++k) {
                                            if (this.actions.get(k).type == 23) {
                                                this.currentAction = this.actions.get(k);
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    // After removal, slot i holds the following entry, so the
                                    // search below starts there and wraps around the list.
                                    this.actions.remove(i);
                                    this.currentAction = null;
                                    for (int m = 0; m < this.actions.size(); ++m) {
                                        // (i + m) % size visits every remaining entry once,
                                        // starting from the one that slid into slot i.
                                        Action next = this.actions.get((i + m) % this.actions.size());
                                        if (next.type == 23) {
                                            this.currentAction = next;
                                            break;
                                        }
                                    }
                                    --i;
                                }
                            }
                        }
                    } else {
                        if (!ac.keepInQueue) ac.startAt = ac.interval + now;
                    }
                } else if (ac.type == 38) {
                    if (now >= ac.startAt) {
                        // Picks integer-based offsets in [−dx, dx]. With dx 3, nextInt(7) gives
                        // 0..6, which minus 3 is −3..3. dx and dy must be at least 0, or the bound
                        // passed to nextInt is not positive and nextInt throws.
                        Random rand = new Random();
                        this.shakeX = rand.nextInt((int)(ac.dx * 2) + 1) - ac.dx;
                        this.shakeY = rand.nextInt((int)(ac.dy * 2) + 1) - ac.dy;
                        if (ac.interval > 0 && now >= ac.interval) {
                            // Zeroing both offsets on the last tick leaves the sprite at its
                            // unshaken position.
                            this.shakeX = 0;
                            this.shakeY = 0;
                            this.actions.remove(i);
                            --i;
                        }
                    }
                }
            }
        }
    }
    
}
