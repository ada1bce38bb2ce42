package vendas;

import java.util.ArrayList;
import java.util.List;

/**
 * Static lists shared by the whole application; together they hold the payments of the sale in
 * progress, and entries are only ever appended.
 */
public class Class_Armazena_Formas_Pagamento {
    /**
     * The three lists are parallel: one index refers to the same payment in all of them, so each
     * payment must add to all three in the same order.
     */
    private static final List<Integer> Forma_Pagamento = new ArrayList<>(); // Lista que recebe o código de referência da forma de pagamento da venda.
    private static final List<String> Forma_Pagamento_Descricao = new ArrayList<>(); // Lista que recebe a descrição da forma de pagamento da venda.
    private static final List<Double> Valor_Pagamento = new ArrayList<>(); // Lista que recebe o valor de cada pagamento.

    /**
     * Add o codigo da forma de pagamento a uma lista.
     */
    
    public static void SetFormaPagamento(Integer info) {
        Forma_Pagamento.add(info);
    }
    
    /**
     * Add a descrição da forma de pagamento a uma lista.
     */
    
    public static void SetFormaPagamentoDescricao(String info) {
        Forma_Pagamento_Descricao.add(info);
    }
    
    /**
     * Add o valor que irá ser pago em uma forma de pagamento a uma lista.
     */
    
    public static void SetValorPagamento(Double info) {
        Valor_Pagamento.add(info);
    }
    
    /**
     * Retorna as informações pelo indice referente a lista.
     */
    
    public static Integer GetFormaPagamento(int indice) {
        // Throws IndexOutOfBoundsException for an index not yet added.
        return Forma_Pagamento.get(indice);
    }
    
    /**
     * Retorna as informações pelo indice referente a lista.
     */
    
    public static String GetFormaPagamentoDescricao(int indice) {
        return Forma_Pagamento_Descricao.get(indice);
    }
    
    /**
     * Retorna as informações pelo indice referente a lista.
     */
    
    public static Double GetValorPagamento(int indice) {
        return Valor_Pagamento.get(indice);
    }
    
    /**
     * Retorna a lista de código de referência das formas de pagamentos.
     */
    
    public static List getListaFormaPagamento() {
        // Returns the live list itself, so a caller can change or clear the stored payments
        // through it.
        return Forma_Pagamento;
    }
    
    /**
     * Retorna a lista de descrição das formas de pagamentos.
     */
    
    public static List getListaFormaPagamentoDescricao() {
        return Forma_Pagamento_Descricao;
    }
    
    /**
     * Retorna a lista de valores de pagamento.
     */
    
    public static List getListaValorPagamento() {
        return Valor_Pagamento;
    }
}
