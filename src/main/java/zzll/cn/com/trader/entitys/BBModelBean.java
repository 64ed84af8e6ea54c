package zzll.cn.com.trader.entitys;

import java.util.List;

/**
 * Spec group of a goods item. selePosition is the local index of the chosen item as text, empty
 * while nothing is chosen.
 */
public class BBModelBean {
    private String name;
    private String selePosition;
    private List<SpecItem> spec_item;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSelePosition() {
        return selePosition;
    }

    public void setSelePosition(String selePosition) {
        this.selePosition = selePosition;
    }

    public List<SpecItem> getSpec_item() {
        return spec_item;
    }

    public void setSpec_item(List<SpecItem> spec_item) {
        this.spec_item = spec_item;
    }

    public static class SpecItem {
        private String id;
        private String item;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }
    }
}
