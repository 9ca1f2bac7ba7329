package eu.dnetlib.hope.domains.archive

import eu.dnetlib.hope.domains.common.LanguagedValue

/** A controlaccess text with its corporate, personal and geographic names. */
class EadControlAccess {
    String controlaccess
    List<LanguagedValue> corpNames
    List<LanguagedValue> persNames
    List<LanguagedValue> geognames
}
