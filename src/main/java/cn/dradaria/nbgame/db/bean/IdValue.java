/*
 * Pairs an int id with a string value, both readable and writable, and prints them one per line
 * inside braces. A null value prints as null.
 */
package cn.dradaria.nbgame.db.bean;

public class IdValue {
    private int id;
    private String value;

    public int getId() {
        return id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "{\nid:" + id +
                "\nvalue:" + value +
                "\n}";
    }
}
