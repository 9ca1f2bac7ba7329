package eu.dnetlib.hope.domains.archive

import eu.dnetlib.hope.domains.common.LanguagedValue

/** An origination text with its corporate and personal names. */
class EadOrigination {
    String origination
    List<LanguagedValue> corpnames
    List<LanguagedValue> persnames
}
