// Stand-in for CityPicker (com.zaaach.citypicker.model): the city found by locating, shown in the picker's first row.
package com.zaaach.citypicker.model;

public class LocatedCity extends City {

    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}
