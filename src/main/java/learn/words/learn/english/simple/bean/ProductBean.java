/*
 * Plain holder for one store item, with getters and setters and no checks. Fields stay null or 0
 * until StoreDataLoader sets them.
 */
package learn.words.learn.english.simple.bean;

/**
 * A study buddy in the store: name, price in gold, picture (a drawable resource id) and
 * introduction. StoreDataLoader builds the list.
 */
public class ProductBean {

    private String name;
    /**
     * Price as a whole number of gold.
     */
    private int price;
    /**
     * A drawable resource id, not image data or a path.
     */
    private int img;
    private String introduce;

    public int getImg() {
        return img;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
