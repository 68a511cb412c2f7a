// Stand-in for the ironSource SDK's rewarded placement (obfuscated name kept): d() is the reward
// amount and e() the reward name.
package c.g.c.f;

public class l {
    final String name;
    final int amount;
    final String rewardName;

    public l(String name, String rewardName, int amount) {
        this.name = name;
        this.rewardName = rewardName;
        this.amount = amount;
    }

    public int d() {
        return amount;
    }

    public String e() {
        return rewardName;
    }

    @Override
    public String toString() {
        return name + ":" + rewardName + ":" + amount;
    }
}
