/*
 * Builds the SQL text used to look up sellable products from one search entry. Filtro_Produtos
 * asks three private probes in turn (barcode, then product code, then description), and each probe
 * runs its own existence query through a fresh connection from Class_Conexao. The first probe that
 * finds a row decides which WHERE clause goes into the returned query, which is not executed here.
 * Every query joins the unit and ICMS rate tables and keeps only active, non-fixed-asset products
 * with a sale price above zero.
 */
package vendas;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Class_Filtro_Produto {
    
    /**
     * Returns a select over the same nine columns whatever the criterion, or null when the entry
     * matches nothing. The order of the checks sets precedence: if "123" is both a barcode and a
     * product code, the barcode query is returned. Each check costs one database round trip, so a
     * description search runs three queries before the result is built.
     */
    public static String Filtro_Produtos(String info){
            
        String retorno;
                        
        if(Filtro_Barras(info)){
                
            // Single quotes are doubled so an entry such as O'Neil stays inside the string literal
            // as O''Neil.
            retorno="select PRODUTO_ID, PRODUTO_BARRAS, PRODUTO_CEST, PRODUTO_NCM, PRODUTO_DESCRICAO, PRODUTO_UN_SIGLA, PRODUTO_ALIQ_VALOR, PRODUTO_VAL_VENDA, PRODUTO_TIPO_PRODUCAO from PRODUTOS "
                + "inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID "
                + "inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID "
                + "where PRODUTO_BARRAS='" + info.replace("'", "''") + "'"
                + " and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'"
                + " and PRODUTO_VAL_VENDA > '0.00'"; //Desabilita Produtos com Valor de Venda 0,00
        }
        else if(Filtro_Codigo(info)){

            retorno="select PRODUTO_ID, PRODUTO_BARRAS, PRODUTO_CEST, PRODUTO_NCM, PRODUTO_DESCRICAO, PRODUTO_UN_SIGLA, PRODUTO_ALIQ_VALOR, PRODUTO_VAL_VENDA, PRODUTO_TIPO_PRODUCAO from PRODUTOS "
                + "inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID "
                + "inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID "
                + "where PRODUTO_CODIGO='" + info.replace("'", "''") + "'"
                + " and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'"
                + " and PRODUTO_VAL_VENDA > '0.00'"; //Desabilita Produtos com Valor de Venda 0,00
        }
        else if(Filtro_Descricao(info)){
                
            // Matches any product whose description contains the entry, with both sides
            // upper-cased so "cafe" finds "CAFE EXPRESSO".
            retorno="select PRODUTO_ID, PRODUTO_BARRAS, PRODUTO_CEST, PRODUTO_NCM, PRODUTO_DESCRICAO, PRODUTO_UN_SIGLA, PRODUTO_ALIQ_VALOR, PRODUTO_VAL_VENDA, PRODUTO_TIPO_PRODUCAO from PRODUTOS "
                + "inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID "
                + "inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID "
                + "where upper(PRODUTO_DESCRICAO) containing upper('" + info.replace("'", "''") + "')"
                + " and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'"
                + " and PRODUTO_VAL_VENDA > '0.00'"; //Desabilita Produtos com Valor de Venda 0,00

        }
        else{
                
            // No criterion found a row, so the caller receives null rather than a query that would
            // return nothing.
            retorno=null;
        }
                        
        // A blank or whitespace-only entry overrides whatever was chosen above and lists every
        // active product with a price; the three probes have already run by this point.
        if(info.trim().isEmpty()){
                        
            retorno="select PRODUTO_ID, PRODUTO_BARRAS, PRODUTO_CEST, PRODUTO_NCM, PRODUTO_DESCRICAO, PRODUTO_UN_SIGLA, PRODUTO_ALIQ_VALOR, PRODUTO_VAL_VENDA, PRODUTO_TIPO_PRODUCAO from PRODUTOS "
                    + "inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID "
                    + "inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID "
                    + "where PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'"
                    + " and PRODUTO_VAL_VENDA > '0.00'"; //Desabilita Produtos com Valor de Venda 0,00

        }
        return retorno;
    }
    
    /**
     * Reports whether at least one sellable product has PRODUTO_CODIGO equal to the entry, using
     * the same filters as the query Filtro_Produtos would return for it.
     */
    private static boolean Filtro_Codigo(String info){
                
        try{
            // Connection, statement and result set are closed by try-with-resources in reverse
            // order, also when return leaves from inside them.
            try(Connection conn = Class_Conexao.GetConnection()) {
                 
                try(PreparedStatement Pstmt=conn.prepareStatement("select PRODUTO_ID, PRODUTO_BARRAS, PRODUTO_CEST, PRODUTO_NCM, PRODUTO_DESCRICAO, PRODUTO_UN_SIGLA, PRODUTO_ALIQ_VALOR, PRODUTO_VAL_VENDA, PRODUTO_TIPO_PRODUCAO from PRODUTOS "
                        + "inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID "
                        + "inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID "
                        + "where PRODUTO_CODIGO='" + (info == null ? null : info.replace("'", "''")) + "'"
                        + " and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'"
                        + " and PRODUTO_VAL_VENDA > '0.00'")) {
                    
                    try (ResultSet rs=Pstmt.executeQuery()) {
                        // rs.next() is true only if a first row exists, so the answer is found
                        // without reading any column.
                        return rs.next();
                    }
                }
            }      
        }
        catch(SQLException ex){
            // A database failure is printed and treated as no match, so Filtro_Produtos moves on
            // to the next criterion instead of stopping.
            ex.printStackTrace();
            return false;
        }
        
    }
        
    /**
     * Same existence test applied to PRODUTO_BARRAS; it runs first in Filtro_Produtos, so a
     * barcode hit wins over every other criterion.
     */
    private static boolean Filtro_Barras(String info){
                
        try{
            
            try (Connection conn = Class_Conexao.GetConnection()) {
                
                try (PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_ID, PRODUTO_BARRAS, PRODUTO_CEST, PRODUTO_NCM, PRODUTO_DESCRICAO, PRODUTO_UN_SIGLA, PRODUTO_ALIQ_VALOR, PRODUTO_VAL_VENDA, PRODUTO_TIPO_PRODUCAO from PRODUTOS "
                        + "inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID "
                        + "inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID "
                        + "where PRODUTO_BARRAS='" + (info == null ? null : info.replace("'", "''")) + "'"
                        + " and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'"
                        + " and PRODUTO_VAL_VENDA > '0.00'")) {
                  
                    try (ResultSet rs=Pstmt.executeQuery()) {
                        return rs.next();
                    }
                }
            }
        }
        catch(SQLException ex){
            ex.printStackTrace();
            return false;
        }
    }
        
    /**
     * Existence test for the description criterion; it is tried last, so it only decides the query
     * when neither the barcode nor the code probe found a row.
     */
    private static boolean Filtro_Descricao(String info){
    
        try{
            
            try (Connection conn = Class_Conexao.GetConnection()) {
                
                try (PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_ID, PRODUTO_BARRAS, PRODUTO_CEST, PRODUTO_NCM, PRODUTO_DESCRICAO, PRODUTO_UN_SIGLA, PRODUTO_ALIQ_VALOR, PRODUTO_VAL_VENDA, PRODUTO_TIPO_PRODUCAO from PRODUTOS "
                        + "inner join PRODUTOS_UNIDADES on PRODUTOS.PRODUTO_UND = PRODUTOS_UNIDADES.PRODUTO_UN_ID "
                        + "inner join PRODUTOS_ALIQUOTAS on PRODUTOS.PRODUTO_ALIQ_ICMS = PRODUTOS_ALIQUOTAS.PRODUTO_ALIQ_ID "
                        + "where upper(PRODUTO_DESCRICAO) containing upper('" + (info == null ? null : info.replace("'", "''")) + "')"
                        + " and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N'"
                        + " and PRODUTO_VAL_VENDA > '0.00'")) {  
                
                    try (ResultSet rs=Pstmt.executeQuery()) {
                        return rs.next();
                    }
                }
            }
        }
        catch(SQLException ex){
            ex.printStackTrace();
            return false;
        }
    }
}
