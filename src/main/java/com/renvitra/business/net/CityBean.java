/*
 * Models a three-level place tree: a list of provinces, each with a list of cities, each with a
 * list of countries that carry a name and a code. Each level is read only through getters, and any
 * child list may be null if nothing filled it, so code that walks the tree checks every level
 * first.
 */
package com.renvitra.business.net;

import java.util.List;

public class CityBean {

    private List<ProvinceListBean> data;

    public List<ProvinceListBean> getData() {
        return data;
    }

    public static class ProvinceListBean {
        private String name;
        private List<CityListBean> children;

        public String getName() {
            return name;
        }

        public List<CityListBean> getChildren() {
            return children;
        }

        public static class CityListBean {
            private String name;
            private List<CountryListBean> children;

            public String getName() {
                return name;
            }

            public List<CountryListBean> getChildren() {
                return children;
            }

            /**
             * The leaf level of the tree, and the only level that carries a code besides its name.
             */
            public static class CountryListBean {
                private String name;
                private String code;

                public String getName() {
                    return name;
                }

                public String getCode() {
                    return code;
                }
            }
        }
    }
}
