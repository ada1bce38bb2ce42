/*
 * Turns a single search entry from the sales screen into the SQL query that lists matching active,
 * non-fixed-asset products in the current stock location. The entry is tried as a barcode, then as
 * a product ID, then as a product code, then as a scale barcode that embeds the ID. Each attempt
 * runs its own existence query on a fresh connection and stops at the first match. The kind of
 * match is recorded in the shared static FILTRO, and the returned string is the query for that
 * match.
 */
package vendas;

import banco_de_dados.Class_Conexao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import variaveis.Class_Variaveis_PAF_ECF;

public class Class_Filtro_Direto_Produtos {

	/**
	 * Holds the kind of the last successful match ("BARRAS", "ID", "CODIGO" or "BARRAS_PESADOS").
	 * It is only written when a check succeeds, so after a call with no match it still holds the
	 * previous call's value.
	 */
	protected static String FILTRO = "";
	
	/**
	 * Returns null when no check matches and the entry is not blank. The entry must not be null,
	 * because the ID check and the blank test call trim on it.
	 */
	protected static String Filtro_Direto_Produtos(String info) {

		String retorno = null;

		// The order sets precedence. An entry that is both a registered barcode and an existing ID
		// resolves to BARRAS, so the ID branch never runs for it.
		if (Filtro_Barras(info)) { // BARRAS +

			FILTRO = "BARRAS";
			retorno = 
					"select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_BARRAS, PRODUTO_DESCRICAO, PRODUTO_LOC_EST_QNT, PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5, PRODUTO_VENDA_UND from PRODUTOS inner join PRODUTOS_LOCAL_ESTOQUE on PRODUTOS.PRODUTO_ID = PRODUTOS_LOCAL_ESTOQUE.PRODUTO_LOC_EST_PROD where PRODUTO_BARRAS='" + info + "' and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N' and PRODUTO_LOC_EST_LOCAL='" + Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE + "'";
			
		} else if (Filtro_ID(info)) { // ID +

			FILTRO = "ID";
			// The entry has already passed the ID check, so it is all digits and at most 9 long.
			// Leading zeros are dropped here, so "007" queries PRODUTO_ID='7'.
			retorno = 
					"select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_BARRAS, PRODUTO_DESCRICAO, PRODUTO_LOC_EST_QNT, PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5, PRODUTO_VENDA_UND from PRODUTOS inner join PRODUTOS_LOCAL_ESTOQUE on PRODUTOS.PRODUTO_ID = PRODUTOS_LOCAL_ESTOQUE.PRODUTO_LOC_EST_PROD where PRODUTO_ID='" + Integer.parseInt(info.replaceAll("[^0-9]", "")) + "' and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N' and PRODUTO_LOC_EST_LOCAL='" + Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE + "'";
		
		} else if (Filtro_Codigo(info)) { // CODIGO +

			FILTRO = "CODIGO";
			retorno = 
					"select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_BARRAS, PRODUTO_DESCRICAO, PRODUTO_LOC_EST_QNT, PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5, PRODUTO_VENDA_UND from PRODUTOS inner join PRODUTOS_LOCAL_ESTOQUE on PRODUTOS.PRODUTO_ID = PRODUTOS_LOCAL_ESTOQUE.PRODUTO_LOC_EST_PROD where PRODUTO_CODIGO='" + info + "' and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N' and PRODUTO_LOC_EST_LOCAL='" + Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE + "'";
		
		} else if (Filtro_Barras_Pesado(info)) { // BARRAS_PESADOS +

			FILTRO = "BARRAS_PESADOS";
			// This repeats the extraction done in the scale barcode check, so the query targets
			// the same product that check found.
			Integer ID = Integer.parseInt( info.substring( 1, (Class_Variaveis_PAF_ECF.NUM_BAR_PRODUTO_PESADO+1) ) );
			
			retorno =
					"select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_BARRAS, PRODUTO_DESCRICAO, PRODUTO_LOC_EST_QNT, PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5, PRODUTO_VENDA_UND from PRODUTOS inner join PRODUTOS_LOCAL_ESTOQUE on PRODUTOS.PRODUTO_ID = PRODUTOS_LOCAL_ESTOQUE.PRODUTO_LOC_EST_PROD where PRODUTO_ID='" + ID + "' and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N' and PRODUTO_LOC_EST_LOCAL='" + Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE + "' and PRODUTO_UND='1'";			
		
		}

		// A blank entry replaces any query built above with one that lists every eligible product
		// in the location. FILTRO is not reset here, so it may hold a value set by the barcode or
		// code check, or by an earlier call.
		if (info.trim().isEmpty()) {
			
			retorno = 
					"select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_BARRAS, PRODUTO_DESCRICAO, PRODUTO_LOC_EST_QNT, PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5, PRODUTO_VENDA_UND from PRODUTOS inner join PRODUTOS_LOCAL_ESTOQUE on PRODUTOS.PRODUTO_ID = PRODUTOS_LOCAL_ESTOQUE.PRODUTO_LOC_EST_PROD where PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N' and PRODUTO_LOC_EST_LOCAL='" + Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE + "'";
		
		}
		
		return retorno;
	}
	
	/**
	 * Rejects blank entries, entries with any non-digit, and entries longer than 9 digits. Nine
	 * digits always fit in an int, so the parseInt in the query cannot overflow.
	 */
	private static boolean Filtro_ID(String info) {

		try {

			if(info.trim().isEmpty())
				return false;
			
			// Um codigo de barras de 13 digitos nao cabe em PRODUTO_ID (INTEGER) e segue para os outros filtros
			if (info.length() != info.replaceAll("[^0-9]", "").length() || info.length() > 9) {
				return false;
			}

			// Each check opens and closes its own connection, so a single search can open up to
			// four connections in sequence.
			try (Connection conn = Class_Conexao.GetConnection()) {
			
				try (PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_BARRAS, PRODUTO_DESCRICAO, PRODUTO_LOC_EST_QNT, PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5, PRODUTO_VENDA_UND from PRODUTOS inner join PRODUTOS_LOCAL_ESTOQUE on PRODUTOS.PRODUTO_ID = PRODUTOS_LOCAL_ESTOQUE.PRODUTO_LOC_EST_PROD where PRODUTO_ID='" + Integer.parseInt(info.replaceAll("[^0-9]", "")) + "' and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N' and PRODUTO_LOC_EST_LOCAL='" + Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE + "'")) {
		
					try(ResultSet rs = Pstmt.executeQuery()){
							
						// Only the presence of a first row matters, and its column values are
						// ignored.
						return rs.next();
						
					}
					
				}
			
			}
			
		} catch (SQLException erro) {
			
			// A database error is printed and treated as no match, so the search moves on to the
			// next kind of filter.
			erro.printStackTrace();
	
		}
		
		return false;
	}
	
	/**
	 * Matches the entry exactly as typed against PRODUTO_CODIGO, bound as a parameter. It has no
	 * blank guard, so an empty entry matches a product whose code is empty.
	 */
	private static boolean Filtro_Codigo(String info) {

		try {

			try (Connection conn = Class_Conexao.GetConnection()) {
			
				try (PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_BARRAS, PRODUTO_DESCRICAO, PRODUTO_LOC_EST_QNT, PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5, PRODUTO_VENDA_UND from PRODUTOS inner join PRODUTOS_LOCAL_ESTOQUE on PRODUTOS.PRODUTO_ID = PRODUTOS_LOCAL_ESTOQUE.PRODUTO_LOC_EST_PROD where PRODUTO_CODIGO=? and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N' and PRODUTO_LOC_EST_LOCAL='" + Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE + "'")) {
					
					Pstmt.setString(1, info);
					
					try(ResultSet rs = Pstmt.executeQuery()){

						return rs.next();
						
					}
					
				}
			
			}
			
		} catch (SQLException erro) {
			
			erro.printStackTrace();
	
		}
		
		return false;
	}
	
	/**
	 * Compares the entry exactly as typed with PRODUTO_BARRAS.
	 */
	private static boolean Filtro_Barras(String info) {

		try {

			try (Connection conn = Class_Conexao.GetConnection()) {
			
				try (PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_BARRAS, PRODUTO_DESCRICAO, PRODUTO_LOC_EST_QNT, PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5, PRODUTO_VENDA_UND from PRODUTOS inner join PRODUTOS_LOCAL_ESTOQUE on PRODUTOS.PRODUTO_ID = PRODUTOS_LOCAL_ESTOQUE.PRODUTO_LOC_EST_PROD where PRODUTO_BARRAS=? and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N' and PRODUTO_LOC_EST_LOCAL='" + Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE + "'")) {
					
					Pstmt.setString(1, info);
					
					try(ResultSet rs = Pstmt.executeQuery()){

						return rs.next();
						
					}
					
				}
			
			}
			
		} catch (SQLException erro) {
			
			erro.printStackTrace();
	
		}
		
		return false;
	}
	
	/**
	 * Strips non-digits and needs at least 13 digits. The ID is the NUM_BAR_PRODUTO_PESADO digits
	 * after the first one. For example, with a width of 4, "2001230005009" yields substring(1,5) =
	 * "0012", which gives ID 12.
	 */
	private static boolean Filtro_Barras_Pesado(String info) {

		try {

			info = info.replaceAll("[^0-9]", "");

			if(info.length() < 13)
				return false;
			
			// Código de balança: o ID do produto vem logo após o primeiro dígito
			Integer ID = Integer.parseInt( info.substring( 1, (Class_Variaveis_PAF_ECF.NUM_BAR_PRODUTO_PESADO+1) ) );
			
			// ============ ID

			try(Connection conn = Class_Conexao.GetConnection()){
		
				// Unlike the plain ID check, this query also requires PRODUTO_UND='1', so only
				// products with that unit value qualify as weighed items.
				try(PreparedStatement Pstmt = conn.prepareStatement("select PRODUTO_ID, PRODUTO_CODIGO, PRODUTO_BARRAS, PRODUTO_DESCRICAO, PRODUTO_LOC_EST_QNT, PRODUTO_VAL_VENDA, PRODUTO_VAL_VENDA_2, PRODUTO_VAL_VENDA_3, PRODUTO_VAL_VENDA_4, PRODUTO_VAL_VENDA_5, PRODUTO_VENDA_UND from PRODUTOS inner join PRODUTOS_LOCAL_ESTOQUE on PRODUTOS.PRODUTO_ID = PRODUTOS_LOCAL_ESTOQUE.PRODUTO_LOC_EST_PROD where PRODUTO_ID='" + ID + "' and PRODUTO_ATIVO='S' and PRODUTO_ATIVO_IMOBILIZADO='N' and PRODUTO_LOC_EST_LOCAL='" + Class_Variaveis_PAF_ECF.LOCAL_ESTOQUE + "' and PRODUTO_UND='1'")) {
					
					try(ResultSet rs = Pstmt.executeQuery()){

						return rs.next();
						
					}
					
				}
			
			}
			
		} catch (SQLException erro) {
			
			erro.printStackTrace();
	
		}
		
		return false;
	}
	
}
