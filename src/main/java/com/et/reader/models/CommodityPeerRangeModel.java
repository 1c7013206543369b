/*
 * Holds two peer-range snapshots for a commodity, one intraday and one per contract. Neither uses
 * @SerializedName, so each binds from a JSON key spelled exactly like its field, capital letter
 * included. Every value, percentages included, stays a raw string, so callers must parse it and
 * handle null before doing any arithmetic.
 */
package com.et.reader.models;

public class CommodityPeerRangeModel extends BusinessObject {

    /**
     * The field shares its simple name with its nested type, so the getters below use the
     * outer-class prefix to name the type plainly.
     */
    private IntraDayPeerRange IntraDayPeerRange;
    private ContractPeerRange ContractPeerRange;

    public CommodityPeerRangeModel.IntraDayPeerRange getIntraDayPeerRange() {
        return IntraDayPeerRange;
    }

    public CommodityPeerRangeModel.ContractPeerRange getContractPeerRange() {
        return ContractPeerRange;
    }


    /**
     * Gainer and loser percentages sit beside the symbol's own intraday change, all as unparsed
     * strings.
     */
    public class IntraDayPeerRange extends BusinessObject {

        private String ExpiryDate;
        private String DateTime;
        private String LoserPercentChange;
        private String Symbol;
        private String GainerPercentChange;
        private String IntraDayPercentChange;

        public String getExpiryDate() {
            return ExpiryDate;
        }

        public String getDateTime() {
            return DateTime;
        }

        public String getSymbol() {
            return Symbol;
        }

        public String getLoserPercentChange() {
            return LoserPercentChange;
        }

        public String getIntraDayPercentChange() {
            return IntraDayPercentChange;
        }

        public String getGainerPercentChange() {
            return GainerPercentChange;
        }
    }


    /**
     * Mirrors IntraDayPeerRange for contract-level change, with its own gainer and loser fields
     * and keys.
     */
    public class ContractPeerRange extends BusinessObject {

        private String ExpiryDate;
        private String DateTime;
        private String Symbol;
        private String ContractPercentChange;
        private String GainerContractPercentChange;
        private String LoserContractPercentChange;

        public String getExpiryDate() {
            return ExpiryDate;
        }

        public String getGainerContractPercentChange() {
            return GainerContractPercentChange;
        }

        public String getDateTime() {
            return DateTime;
        }

        public String getSymbol() {
            return Symbol;
        }

        public String getLoserContractPercentChange() {
            return LoserContractPercentChange;
        }

        public String getContractPercentChange() {
            return ContractPercentChange;
        }
    }
}
