/*
 * Plain holder for a chosen book, with getters and setters only; every field is null or 0 until a
 * setter runs.
 */
package learn.words.learn.english.simple.bean;

/**
 * The book picked in a book list, posted on the EventBus to WordPlanSettingActivity. The pickers
 * put the word count in grade and the oss value in publish.
 */
public class BookBean {

    /**
     * Book id as text.
     */
    private String id;
    private String title;
    private String path;
    /**
     * An int, so the word count put here is stored as a whole number.
     */
    private int grade;
    /**
     * A String slot that carries the oss value rather than a publisher.
     */
    private String publish;
    /**
     * Version text, left null unless a picker sets it.
     */
    private String version;

    public int getGrade() {
        return grade;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getPublish() {
        return publish;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
