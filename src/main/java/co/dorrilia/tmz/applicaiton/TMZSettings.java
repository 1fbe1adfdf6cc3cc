/*
 * Carries two public flags, notificationsEnabled and rewardsEnabled, on a JsonSerializable
 * subclass.
 */
package co.dorrilia.tmz.applicaiton;

import co.dorrilia.tmz.data.model.generic.JsonSerializable;

public class TMZSettings extends JsonSerializable {


    public boolean notificationsEnabled;
    public boolean rewardsEnabled;

    public void save() {

    }
}
