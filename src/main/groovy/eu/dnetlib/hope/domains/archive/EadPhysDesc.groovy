package eu.dnetlib.hope.domains.archive

import eu.dnetlib.hope.domains.common.LanguagedValue

/** A physical description with its genre forms. */
class EadPhysDesc {
    String physdesc
    List<LanguagedValue> genreforms
}
