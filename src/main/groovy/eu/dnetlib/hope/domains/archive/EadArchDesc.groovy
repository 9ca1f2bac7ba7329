package eu.dnetlib.hope.domains.archive

import eu.dnetlib.hope.domains.common.LanguagedValue

/** The collection-level description with its nested levels and items. */
class EadArchDesc extends EadMidLevel {
    String thumbnail
    EadDate dateCreated
    EadDate dateAccumulated
    List<LanguagedValue> acrualsPars
    List<LanguagedValue> userrestrictPars
}
