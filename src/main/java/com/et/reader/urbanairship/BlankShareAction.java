/*
 * Replaces the push SDK's share action with one that refuses every argument set and does nothing,
 * so a share action in a push has no effect.
 */
package com.et.reader.urbanairship;

import com.urbanairship.actions.Action;
import com.urbanairship.actions.ActionArguments;
import com.urbanairship.actions.ActionResult;

public class BlankShareAction extends Action
{
    public boolean isClickDisabled = false;

    public BlankShareAction()
    {
        super();
    }

    public void setClickDisabled(boolean isClickDisabled)
    {
        this.isClickDisabled = isClickDisabled;
    }

    @Override
    public boolean acceptsArguments(ActionArguments actionArguments)
    {
        // Returning false for every argument set means the action framework rejects the action and
        // never reaches perform.
        return false;
    }

    @Override
    public ActionResult perform(ActionArguments actionArguments)
    {
        return null;
    }


}
