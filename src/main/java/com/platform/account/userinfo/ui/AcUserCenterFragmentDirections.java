/*
 * Builds the navigation action from the user center fragment to the unbind dialog, carrying one
 * string argument named type. The static factory is the only way to create the action, because the
 * constructor is private. Both the factory path and the setter reject null. getArguments copies
 * the stored type into a Bundle under the same key for the navigation component.
 */
package com.platform.account.userinfo.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.account.userinfo.R;

import java.util.HashMap;

public class AcUserCenterFragmentDirections {
  private AcUserCenterFragmentDirections() {
  }

  @NonNull
  public static ActionFragmentSettingGuildToDialogUnbind actionFragmentSettingGuildToDialogUnbind(
      @NonNull String type) {
    return new ActionFragmentSettingGuildToDialogUnbind(type);
  }

  public static class ActionFragmentSettingGuildToDialogUnbind implements NavDirections {
    /**
     * This is a raw map keyed by argument name. Only "type" is ever stored, and the constructor
     * always stores it.
     */
    private final HashMap arguments = new HashMap();

    private ActionFragmentSettingGuildToDialogUnbind(@NonNull String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }

    @NonNull
    public ActionFragmentSettingGuildToDialogUnbind setType(@NonNull String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always present because the constructor puts it, so the returned Bundle always
      // holds type.
      if (arguments.containsKey("type")) {
        String type = (String) arguments.get("type");
        __result.putString("type", type);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_setting_guild_to_dialog_unbind;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getType() {
      return (String) arguments.get("type");
    }

    /**
     * Two actions are equal when they hold the same type value and have the same action id. Since
     * getActionId returns one fixed id, this comes down to comparing types.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentSettingGuildToDialogUnbind that = (ActionFragmentSettingGuildToDialogUnbind) object;
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: the result is 31 * (31 + type hash) + action id, so equal actions give equal
      // hashes, matching equals.
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentSettingGuildToDialogUnbind(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + "}";
    }
  }
}
