/*
 * Defines the mod's client key mappings: a translation key for each action, one shared controls
 * category, and a KeyMapping per action with its default key. The mappings are built in this
 * class's static initializer, so touching any field loads KeyMapping, a client-only class.
 * Creating a KeyMapping does not place it in the controls screen; each one still has to be passed
 * to Forge's key-mapping registration event, and the same objects are then polled for presses.
 */
package net.jalnovik.frieren_re.init;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;
import org.lwjgl.glfw.GLFW;

public class ModKeyBinding {

    /**
     * Translation key of the controls-screen heading under which all fourteen mappings below are
     * grouped.
     */
    public static final String KEY_CATEGORY_FRIEREN = "key.category.frieren_re.frieren";
    /**
     * Each name string is both the language-file key for the on-screen label and the key under
     * which the player's chosen binding is saved in the options file, so renaming one resets that
     * binding for existing players.
     */
    public static final String KEY_ACTIVATION = "key.frieren_re.activation";
    public static final String KEY_WANDVAULT = "key.frieren_re.wandvault";
    public static final String KEY_JOBMENU = "key.frieren_re.jobmenu";
    public static final String KEY_SPECIALMENU = "key.frieren_re.specialmenu";
    public static final String KEY_SELECTOR ="key.frieren_re.selecter";
    public static final String KEY_MAZE_FLYINGMAGIC = "key.frieren_re.mage.flyingmagic";
    public static final String KEY_DEFENCE = "key.frieren_re.defence";
    public static final String KEY_MAZE_DETECTMANA = "key.frieren_re.mage.detectmana";
    public static final String KEY_SUB_SELECTER ="key.frieren_re.subselecter";
    public static final String KEY_MAZE_FLYINGMAGIC_UP = "key.frieren_re.flyingmagic_up";
    public static final String KEY_MAZE_FLYINGMAGIC_POWER_UP = "key.frieren_re.flyingmagic_power_up";
    public static final String KEY_MAZE_FLYINGMAGIC_POWER_DOWN = "key.frieren_re.flyingmagic_power_down";
    public static final String KEY_MAZE_RESTRAININGMANA = "key.frieren_re.mage.restrainingmana";
    public static final String KEY_HIDE_OVERLAY = "key.frieren_re.hide_overlay";

    /**
     * IN_GAME makes these mappings active only while no screen is open, and Forge reports
     * conflicts only between mappings whose contexts overlap. KEYSYM with a GLFW constant makes
     * the default a keyboard key chosen by its layout symbol.
     */
    public static final KeyMapping ACTIVATION_KEY = new KeyMapping(KEY_ACTIVATION, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V, KEY_CATEGORY_FRIEREN);
    public static final KeyMapping WANDVAULT_KEY = new KeyMapping(KEY_WANDVAULT, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_X, KEY_CATEGORY_FRIEREN);
    public static final KeyMapping JOBMENU_KEY = new KeyMapping(KEY_JOBMENU, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_Z, KEY_CATEGORY_FRIEREN);
    public static final KeyMapping SPECIALMENU_KEY = new KeyMapping(KEY_SPECIALMENU, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K, KEY_CATEGORY_FRIEREN);
    public static final KeyMapping SELECTOR_KEY = new KeyMapping(KEY_SELECTOR, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, KEY_CATEGORY_FRIEREN);
    public static final KeyMapping MAZE_FLYINGMAGIC_KEY = new KeyMapping(KEY_MAZE_FLYINGMAGIC, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_N, KEY_CATEGORY_FRIEREN);
    public static final KeyMapping MAZE_DEFENCEMAGIC_KEY = new KeyMapping(KEY_DEFENCE, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_G, KEY_CATEGORY_FRIEREN);
    public static final KeyMapping MAZE_DETECTMANA_KEY = new KeyMapping(KEY_MAZE_DETECTMANA, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_J, KEY_CATEGORY_FRIEREN);
    public static final KeyMapping SUB_SELECTER_KEY = new KeyMapping(KEY_SUB_SELECTER, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_H, KEY_CATEGORY_FRIEREN);
    /**
     * This key and the two that follow default to the same keys vanilla uses for jump, forward and
     * back.
     */
    public static final KeyMapping MAZE_FLYINGMAGIC_UP_KEY = new KeyMapping(KEY_MAZE_FLYINGMAGIC_UP, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_SPACE, KEY_CATEGORY_FRIEREN);
    public static final KeyMapping MAZE_FLYINGMAGIC_POWER_UP_KEY = new KeyMapping(KEY_MAZE_FLYINGMAGIC_POWER_UP, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_W, KEY_CATEGORY_FRIEREN);
    public static final KeyMapping MAZE_FLYINGMAGIC_POWER_DOWN_KEY = new KeyMapping(KEY_MAZE_FLYINGMAGIC_POWER_DOWN, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_S, KEY_CATEGORY_FRIEREN);
    public static final KeyMapping MAZE_RESTRAININGMANA_KEY = new KeyMapping(KEY_MAZE_RESTRAININGMANA, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_M, KEY_CATEGORY_FRIEREN);
    public static final KeyMapping HIDE_OVERLAY_KEY = new KeyMapping(KEY_HIDE_OVERLAY, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_I, KEY_CATEGORY_FRIEREN);
}
