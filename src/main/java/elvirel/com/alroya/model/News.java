/*
 * Plain data holder for one news item, filled either field by field through setters or all at once
 * by the full constructor. The numeric fields are boxed Integers, so they stay null until they are
 * set.
 */
package elvirel.com.alroya.model;

/**
 * One post, breaking item or gallery as the screens and adapters hold it.
 */
public class News {
    private Integer id;
    private String image;
    private String title;
    private String info;
    private String category;
    private Integer created_at;
    private Integer updated_at;
    private String text;
    private Integer category_id;

    /**
     * Leaves every field null, for code that fills the item through setters.
     */
    public News() {
    }

    /**
     * Takes every field in declaration order. info and category have no setters, so this
     * constructor is the only way to give them values.
     */
    public News(Integer id, String image, String title, String info, String category, Integer created_at,
                Integer updated_at, String text, Integer category_id) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.info = info;
        this.category = category;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.text = text;
        this.category_id = category_id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public String getCategory() {
        return category;
    }

    public Integer getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Integer created_at) {
        this.created_at = created_at;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCategory_id(Integer category_id) {
        this.category_id = category_id;
    }
}
